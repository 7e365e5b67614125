package app.editor.listeners;

import app.editor.views.eraser.EraserStickerView;

/**
 * Enables the overlay eraser's undo and redo buttons as the eraser's history allows.
 */
public class OverlayUndoRedoListener implements EraserStickerView.UndoRedoStageChangeListener {
    public final OverlayFragment fragment;

    public OverlayUndoRedoListener(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStageChanged(boolean canUndo, boolean canRedo) {
        fragment.btnEraserUndo.setEnabled(canUndo);
        fragment.btnEraserRedo.setEnabled(canRedo);
    }
}
