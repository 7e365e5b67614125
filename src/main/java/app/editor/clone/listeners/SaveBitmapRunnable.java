package app.editor.clone.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

// Runnable to save the edited bitmap to internal storage
public final class SaveBitmapRunnable implements Runnable {

    public final CloneImageActivity activity; // Reference to the clone activity

    // Constructor
    public SaveBitmapRunnable(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Save the bitmap to an internal temp file
        CloneImageActivity activity = this.activity;
        try {
            try {
                // The file "temp" is overwritten on every save.
                OutputStream fos = activity.openFileOutput("temp", Context.MODE_PRIVATE);
                // Get the current result bitmap from the editor and compress it as PNG
                activity.cloneView.getResultBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
                // If writing fails, no result is set, the activity stays open and the save
                // button comes back.
                fos.close();
                // Return success to the calling activity
                activity.setResult(Activity.RESULT_OK, new Intent());
                // Finish the activity
                activity.finish();
            } catch (FileNotFoundException e) {
                // Handle file not found
                e.printStackTrace();
                activity.runOnUiThread(this::saveFailed);
            } catch (IOException e) {
                // Handle IO exceptions
                e.printStackTrace();
                activity.runOnUiThread(this::saveFailed);
            }
            return;
        } catch (Throwable th) {
            throw th;
        }
    }

    /** A failed write brings the save button back so the user can try again. */
    private void saveFailed() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.saveButton.setVisibility(View.VISIBLE);
    }
}
