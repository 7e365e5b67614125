/*
 * Steps back one edit by dropping the newest bitmap from undoHistory. redoHistory is left
 * untouched, so RedoClickListener can reappend the entry by index. The buttons, the displayed
 * bitmap and the temp path are then refreshed.
 */
package app.editor.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import java.util.List;

public final class UndoClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public UndoClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        // True when the list holds more than one entry, so a one-entry history, the base image, is
        // never removed.
        if (activity.undoHistory.size() - 1 != 0) {
            List<Bitmap> undoHistory = activity.undoHistory;
            undoHistory.remove(undoHistory.size() - 1);
            activity.updateRedoVisibility();
            activity.updateUndoVisibility();
            activity.refreshCurrentBitmap();
            activity.setTempPath();
        }
    }
}
