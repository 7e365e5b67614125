package app.common.undo;

/**
 * Undo and redo requests of an editing surface.
 */
public interface UndoRedoCallback {
    void onUndo();

    void onRedo();
}
