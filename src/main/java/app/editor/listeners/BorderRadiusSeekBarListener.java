package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class BorderRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;
    public BorderRadiusSeekBarListener(BorderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean input) {
        // Only user drags change the radius; programmatic setProgress calls leave the view and
        // counter untouched.
        if (input) {
            this.fragment.borderView.setRadius(i);
            // The counter shows the raw progress value.
            this.fragment.tvRadiusCount.setText(i + "");
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
