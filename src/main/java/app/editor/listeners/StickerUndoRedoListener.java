/*
 * Mirrors the eraser view's undo and redo availability onto the fragment's two buttons. It keeps
 * no state, so the buttons follow the latest callback.
 */
package app.editor.listeners;

import app.editor.views.eraser.EraserStickerView;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Enables the sticker eraser's undo and redo buttons as its history allows.
 */
public final class StickerUndoRedoListener implements EraserStickerView.UndoRedoStageChangeListener {
    public final StickerFragment fragment;

    public StickerUndoRedoListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStageChanged(boolean canUndo, boolean canRedo) {
        // Each flag drives its own button, so both can be enabled at once.
        this.fragment.buttonUndo.setEnabled(canUndo);
        this.fragment.buttonRedo.setEnabled(canRedo);
    }
}
