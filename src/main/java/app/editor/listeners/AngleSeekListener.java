/*
 * Maps seek-bar progress to a brush angle bounded by 0 and 360. It applies the angle to the
 * fragment's brush preview after resetting the preview, requests a redraw and shows the angle with
 * a degree sign.
 */
package app.editor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class AngleSeekListener extends SeekBarCallback {
    public final TextView angleText;
    public final DrawImageFragment fragment;

    public AngleSeekListener(DrawImageFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.angleText = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int angle = (int) fragment.mapProgress(progress, 0, 360);
        // The preview is reset before the angle setter; SET copies it to the drawing.
        fragment.brushPreview.reset();
        fragment.brushPreview.setAngle(angle);
        // Requests a redraw of the preview view so that the changed angle becomes visible.
        fragment.brushPreview.invalidate();
        angleText.setText(angle + "°");
    }
}
