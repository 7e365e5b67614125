/*
 * Passes user drags of the outer-border SeekBar to the fragment's border view and shows the value
 * in the outer count label; changes made in code and touch start or stop do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class BorderOuterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public BorderOuterSeekListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply. The count label shows the raw progress with an empty suffix.
        if (fromUser) {
            // Progress is passed unscaled, so a drag to 30 sets outer to 30 and the label reads
            // 30.
            this.fragment.borderView.setOuter(progress);
            ViewHelper.setTextWithSuffix(progress, "", this.fragment.tvOuterCount);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
