package app.editor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.effect.widget.SeekBarCallback;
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
        // Passes 0 and 360 as bounds. The float result is truncated toward zero, e.g. 359.9
        // becomes 359.
        int angle = (int) fragment.scaleProgress(progress, 0, 360);
        // prepareUpdate is always called before the angle setter.
        fragment.drawView.prepareUpdate();
        fragment.drawView.setAngle(angle);
        angleText.setText(angle + "°");
    }
}
