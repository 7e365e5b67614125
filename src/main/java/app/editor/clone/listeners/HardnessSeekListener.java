package app.editor.clone.listeners;

import android.widget.SeekBar;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

/**
 * Hardness goes to CloneView through mapProgress with bounds 0 and 100. The preview and the label
 * use the raw progress.
 */
public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public HardnessSeekListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    // Called when the progress level of SeekBar changes
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the brush. setHardnessEraser sets both hardness fields of
        // CloneView.
        if (fromUser) {
            // Set hardness based on user input
            activity.cloneView.setHardnessEraser(activity.mapProgress(progress, 0.0f, 100.0f));
            // Display the current progress value as text
            ViewHelper.setTextWithSuffix(progress, " %", activity.hardnessText);
            // Update the brush preview hardness
            activity.brushPreview.setHardness(progress);
        }
    }

    // Called when the user starts dragging the SeekBar
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Show the brush preview
        activity.brushPreview.setShow(true);
        // Update preview size and hardness using current width and hardness progress
        activity.brushPreview.setSize((int) activity.mapProgress(activity.widthSeekBar.getProgress(), 1.0f, 128.0f));
        // The preview size uses the width bar's 1 to 128 mapping, matching WidthSeekListener.
        activity.brushPreview.setHardness(activity.hardnessSeekBar.getProgress());
    }

    // Called when the user stops dragging the SeekBar
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hide the brush preview when touch ends
        activity.brushPreview.setShow(false);
    }
}
