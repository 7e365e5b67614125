package app.editor.clone.listeners;

import android.widget.SeekBar;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

/**
 * Width progress is passed to mapProgress with bounds 1 and 128. onStartTrackingTouch in both seek
 * listeners uses the same bounds, so change them together.
 */
public class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public WidthSeekListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    // Called when the progress level of the SeekBar changes
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the brush. Programmatic setProgress calls leave it alone.
        if (fromUser) {
            // Set the paint stroke width based on user input
            activity.cloneView.setStrokeWidth(activity.mapProgress(progress, 1f, 128f));
            // Display the current progress value as text
            ViewHelper.setTextWithSuffix(progress, " px", activity.widthText);
            // Update the brush preview size to match brush width
            activity.brushPreview.setSize((int) activity.mapProgress(progress, 1f, 128f));
        }
    }

    // Called when the user starts dragging the SeekBar
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Show the brush preview
        activity.brushPreview.setShow(true);
        // Update preview size and hardness based on current width and hardness progress
        activity.brushPreview.setSize((int) activity.mapProgress(activity.widthSeekBar.getProgress(), 1f, 128f));
        // The preview takes raw hardness progress, while CloneView takes the mapped value.
        activity.brushPreview.setHardness(activity.hardnessSeekBar.getProgress());
    }

    // Called when the user stops dragging the SeekBar
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hide the brush preview when user lifts the touch
        activity.brushPreview.setShow(false);
    }
}
