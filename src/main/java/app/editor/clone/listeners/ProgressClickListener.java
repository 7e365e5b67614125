package app.editor.clone.listeners;

import android.os.Handler;
import android.view.View;

import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

// Listener that starts saving the edited image
public final class ProgressClickListener implements View.OnClickListener {

    public final CloneImageActivity activity; // Reference to the clone activity

    // Constructor
    public ProgressClickListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    /**
     * The 100 ms delay lets the progress bar show before saving starts.
     */
    @Override
    public final void onClick(View v) {
        // Hide the save button
        activity.saveButton.setVisibility(View.INVISIBLE);
        // Show the progress indicator
        activity.progressBar.setVisibility(View.VISIBLE);
        // Delay the start of the save operation to allow UI update
        new Handler().postDelayed(new StartSaveRunnable(activity), 100L);
    }
}
