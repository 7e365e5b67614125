/*
 * Redoes one stroke in the cut view's current mode, restore or erase, and then redraws. A null cut
 * view is ignored.
 */
package app.editor.cut.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

public class RedoClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public RedoClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CutView cutView = activity.cutView;
        if (cutView != null) {
            if (cutView.restoreMode) {
                // The path count is used as the index into history, so with 2 paths and 5 history
                // entries history[2] is re-added. When the two sizes match there is nothing left
                // to redo.
                if (cutView.restorePaths.size() < cutView.restoreHistory.size()) {
                    cutView.restorePaths.add(cutView.restoreHistory.get(cutView.restorePaths.size()));
                }
            } else {
                if (cutView.erasePaths.size() < cutView.eraseHistory.size()) {
                    cutView.erasePaths.add(cutView.eraseHistory.get(cutView.erasePaths.size()));
                }
            }
            cutView.invalidate();
        }
    }
}
