/*
 * Undoes one stroke in the cut view by dropping the last path of the current mode, restore or
 * erase, then redraws.
 */
package app.editor.cut.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

public class UndoClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public UndoClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CutView cutView = activity.cutView;
        if (cutView != null) {
            if (cutView.restoreMode) {
                // An empty list is left unchanged. Only the visible path list shrinks, and the
                // history list keeps its entries for redo.
                if (cutView.restorePaths.size() > 0) {
                    cutView.restorePaths.remove(cutView.restorePaths.size() - 1);
                }
            } else {
                if (cutView.erasePaths.size() > 0) {
                    cutView.erasePaths.remove(cutView.erasePaths.size() - 1);
                }
            }
            cutView.invalidate();
        }
    }
}
