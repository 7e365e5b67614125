package app.editor.listeners;

import android.view.View;

import app.editor.views.eraser.EraserStickerView;

/**
 * Removes the last bitmap from the tool panel and redraws it.
 */
public final class UndoLastBitmapListener implements View.OnClickListener {

    public final OverlayFragment editor;

    /**
     * The button is enabled only while bitmaps holds an entry (OverlayUndoRedoListener), so the list
     * is not empty here.
     */
    @Override
    public final void onClick(View view) {
        EraserStickerView toolPanel = this.editor.eraserView;
        // The removed state is kept for RedoLastBitmapListener.
        toolPanel.redoBitmaps.add(toolPanel.bitmaps.remove(toolPanel.bitmaps.size() - 1));
        toolPanel.rebuild();
        toolPanel.refresh();
        toolPanel.invalidate();
    }

    public UndoLastBitmapListener(OverlayFragment editor) {
        super();
        this.editor = editor;
    }

}
