/*
 * Sets the mask paint's alpha from the seek bar and refreshes the fragment's preview. Updates are
 * throttled during a drag and applied once more when the drag ends.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public class MaskAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;
    public MaskAlphaSeekBarListener(MaskFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Applies at most one update per 350 ms: a change 200 ms after the last update is skipped,
        // and one at 400 ms is applied. The value comes from seekBar, not from the progress
        // argument.
        long currentTimeDiff = System.currentTimeMillis() - this.fragment.lastUpdateTime;
        if (currentTimeDiff > 350) {
            this.fragment.lastUpdateTime = System.currentTimeMillis();
            int alpha = seekBar.getProgress();
            this.fragment.maskPaint.setAlpha(alpha);
            this.fragment.updatePreview();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the bar stamps the time, so changes in the first 350 ms of a drag are skipped.
        this.fragment.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This final update ignores the timer, so the value at release is always applied.
        int alpha = seekBar.getProgress();
        this.fragment.maskPaint.setAlpha(alpha);
        this.fragment.updatePreview();
    }
}
