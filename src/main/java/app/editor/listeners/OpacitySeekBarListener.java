/*
 * Gives the draw fragment's brush preview a new opacity whenever the slider moves, and shows the
 * raw progress as a percent label.
 */
package app.editor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class OpacitySeekBarListener extends SeekBarCallback {

    public final DrawImageFragment drawFragment;
    public final TextView valueText;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // mapProgress converts progress onto the 0 to 255 range, and the result is truncated to
        // int. fromUser is not checked, so changes made from code update the preview too.
        int opacityValue = (int) this.drawFragment.mapProgress(progress, 0.0F, 255.0F);
        this.drawFragment.brushPreview.reset();
        this.drawFragment.brushPreview.setOpacityBrush(opacityValue);

        this.valueText.setText(progress + " %");
    }

    public OpacitySeekBarListener(DrawImageFragment drawFragment, TextView valueText) {
        super();
        this.drawFragment = drawFragment;
        this.valueText = valueText;
    }
}
