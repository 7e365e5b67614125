/*
 * Drives the mask tool's hue from a seek bar. The count label always follows the bar, but while
 * dragging the filter is re-rendered at most once per 350 ms window measured from lastUpdateTime;
 * the stop event always renders the final value so the end position is not skipped.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public class MaskHueSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final MaskFragment fragment;

    public MaskHueSeekBarListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progress = seekBar.getProgress();
        this.fragment.tvHueCount.setText(String.valueOf(progress));
        // throttle re-rendering while the thumb is dragged
        if (System.currentTimeMillis() - this.fragment.lastUpdateTime > 350) {
            this.fragment.lastUpdateTime = System.currentTimeMillis();
            this.fragment.hueFilter.setHue(this.fragment.scaleProgress(progress, 0.0f, 360.0f));
            // With no image processor the filter is not set, but refreshImage still runs.
            if (this.fragment.imageProcessor != null) {
                this.fragment.imageProcessor.setFilter(this.fragment.hueFilter);
            }
            this.fragment.refreshImage();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting the window at touch time means the first render during a drag waits at least
        // 350 ms after the finger goes down.
        this.fragment.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        this.fragment.tvHueCount.setText(String.valueOf(progress));
        this.fragment.hueFilter.setHue(this.fragment.scaleProgress(progress, 0.0f, 360.0f));
        if (this.fragment.imageProcessor != null) {
            this.fragment.imageProcessor.setFilter(this.fragment.hueFilter);
        }
        this.fragment.refreshImage();
    }
}
