/*
 * Sets the bitmap paint's alpha from the seek bar and refreshes the preview. During a drag this
 * happens at most once every 350 ms, and once more unconditionally on release.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public class MaskOpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;
    public MaskOpacitySeekBarListener(MaskFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes that come within 350 ms of the stored time are dropped. For example, with the
        // last update at t=1000, a change at t=1300 is ignored and one at t=1400 applies and moves
        // the stamp.
        long currentTimeDiff = System.currentTimeMillis() - this.fragment.lastUpdateTime;
        if (currentTimeDiff > 350) {
            this.fragment.lastUpdateTime = System.currentTimeMillis();
            int opacity = seekBar.getProgress();
            this.fragment.bitmapPaint.setAlpha(opacity);
            this.fragment.updatePreview();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stamping the time at touch means an immediate change does not update the preview.
        this.fragment.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release applies the bar's final value, covering any change that the throttle skipped.
        int opacity = seekBar.getProgress();
        this.fragment.bitmapPaint.setAlpha(opacity);
        this.fragment.updatePreview();
    }
}
