/*
 * Reapplies the next undone edit. redoHistory holds every bitmap still available, and undoHistory
 * is its current prefix. The prefix is grown by one, then the buttons, the shown bitmap, the crop
 * view and the temp path are refreshed.
 */
package app.editor.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public final class RedoClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public RedoClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        // The undo stack size is also the index of the first entry not yet reapplied.
        int nextIndex = activity.undoHistory.size();
        // Equal sizes mean nothing is left to redo. Example: with redo size 5 and undo size 3,
        // redoHistory.get(3) is appended.
        if (nextIndex == activity.redoHistory.size()) return;

        activity.undoHistory.add(activity.redoHistory.get(nextIndex));
        activity.updateRedoVisibility();
        activity.updateUndoVisibility();
        activity.refreshCurrentBitmap();
        activity.setupCropView();
        activity.setTempPath();
    }
}
