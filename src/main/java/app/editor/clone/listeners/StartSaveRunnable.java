package app.editor.clone.listeners;

import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

// Runnable to start saving the edited image in a background thread
public final class StartSaveRunnable implements Runnable {

    public final CloneImageActivity activity; // Reference to the clone activity

    // Constructor
    public StartSaveRunnable(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Create a new thread to save the bitmap asynchronously
        CloneImageActivity activity = this.activity;
        // Saving runs off the main thread. SaveBitmapRunnable calls setResult and finish from that
        // thread.
        Thread thread = new Thread(new SaveBitmapRunnable(activity));
        thread.start();
    }
}
