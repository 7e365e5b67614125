/*
 * Turns seek-bar progress into a brush angle-jitter value between 0 and 180. It pushes that value
 * into the fragment's brush preview, redraws the preview and shows the value with a degree sign.
 */
package app.editor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class AngleJitterSeekListener extends SeekBarCallback {

    public final TextView angleText;
    public final DrawImageFragment fragment;

    public AngleJitterSeekListener(DrawImageFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.angleText = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The result of mapProgress with bounds 0 and 180 is cast to int, which drops any
        // fraction, so the preview and the label both get the same whole number.
        int angle = (int) fragment.mapProgress(progress, 0, 180);
        fragment.brushPreview.reset();
        fragment.brushPreview.setAngleJitter(angle);
        fragment.brushPreview.invalidate();
        angleText.setText(angle + "°");
    }
}
