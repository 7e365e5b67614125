/*
 * Sets the fragment's border radius from the seek bar and shows the same number in the radius
 * counter; starting or stopping a drag does nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class BorderRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;
    public BorderRadiusSeekBarListener(BorderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress that code sets is skipped, so it changes neither the radius nor the label. A
        // drag to 12 sets radius 12 and the text "12".
        if (fromUser) {
            this.fragment.borderView.setRadius(progress);
            this.fragment.tvRadiusCount.setText(progress + "");
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
