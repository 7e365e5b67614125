package app.editor.listeners;

import app.editor.views.eraser.EraserStickerView;

/**
 * Enables the overlay eraser's undo and redo buttons as the eraser's history allows.
 */
public class OverlayUndoRedoListener implements EraserStickerView.UndoRedoStageChangeListener {
    public final OverlayFragment wrapped;

    public OverlayUndoRedoListener(OverlayFragment editAdapter) {
        wrapped = editAdapter;
    }

    @Override
    public void onStageChanged(boolean canUndo, boolean canRedo) {
        wrapped.btnEraserUndo.setEnabled(canUndo);
        wrapped.btnEraserRedo.setEnabled(canRedo);
    }
}
