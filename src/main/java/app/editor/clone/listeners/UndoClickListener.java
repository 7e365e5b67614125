package app.editor.clone.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

import java.util.List;

// Listener for the "Undo" button in the Clone editor
public final class UndoClickListener implements View.OnClickListener {

    public final CloneImageActivity activity; // Reference to the main clone activity

    // Constructor
    public UndoClickListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    /**
     * The history always keeps its first entry, the blank layer from the CloneView constructor.
     */
    @Override
    public final void onClick(View v) {
        // Access the CloneView instance from the activity
        CloneView cloneView = this.activity.cloneView;
        // Do nothing if there is no history to undo
        if (!cloneView.bitmapHistory.isEmpty() && cloneView.bitmapHistory.size() != 1) {
            // Remove the most recent bitmap state
            List<Bitmap> history = cloneView.bitmapHistory;
            // Undo needs at least two entries, so the base entry is never removed.
            history.remove(history.size() - 1);
            // If current mode is erase mode (-3), restore previous state into preview
            if (cloneView.mode == -3) {
                // In erase mode the preview holds the erased result. It is rebuilt from the
                // shortened history.
                cloneView.clearPreview();
                Bitmap previousBitmap = (Bitmap) ViewHelper.getItemFromEndBackward(cloneView.bitmapHistory, 1);
                cloneView.previewCanvas.drawBitmap(previousBitmap, 0.0F, 0.0F, null);
                // Dropping pending strokes stops the next draw from applying the undone stroke
                // again.
                cloneView.resetPaths();
            }
            // Redraw the view to reflect the undone state
            cloneView.invalidate();
            cloneView.updateUndoVisibility();
            // Reset the source bitmap to a copy of the original bitmap
            cloneView.sourceBitmap = Bitmap.createBitmap(cloneView.originalBitmap);
        }
    }
}
