package app.editor.clone.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

// Listener for the "Close" button in the Clone editor
public final class CloseClickListener implements View.OnClickListener {

    public final CloneImageActivity activity; // Reference to the main clone activity

    // Constructor
    public CloseClickListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    /**
     * No result is set here, so the caller gets the default canceled result and nothing is saved.
     */
    @Override
    public final void onClick(View v) {
        // Close the activity
        activity.finish();
    }
}
