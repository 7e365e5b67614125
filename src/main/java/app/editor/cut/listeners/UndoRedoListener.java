/*
 * Undo and redo callbacks for one cut view, using the same steps as the undo and redo buttons.
 * Undo drops the last path of the current mode, redo re-adds the history entry whose index equals
 * the path count, and both redraw.
 */
package app.editor.cut.listeners;

import app.common.undo.UndoRedoCallback;

public class UndoRedoListener implements UndoRedoCallback {
    public final CutView cutView;

    public UndoRedoListener(CutView cutView) {
        this.cutView = cutView;
    }

    @Override
    public void onUndo() {
        if (cutView.restoreMode) {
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

    @Override
    public void onRedo() {
        if (cutView.restoreMode) {
            // Redo stops once the path list is as long as the history, for example 3 paths and 3
            // history entries.
            if (cutView.restorePaths.size() < cutView.restoreHistory.size()) {
                cutView.restorePaths.add(cutView.restoreHistory.get(cutView.restorePaths
                        .size()));
            }
        } else {
            if (cutView.erasePaths.size() < cutView.eraseHistory.size()) {
                cutView.erasePaths.add(cutView.eraseHistory.get(cutView.erasePaths
                        .size()));
            }
        }
        cutView.invalidate();
    }
}
