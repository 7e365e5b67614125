package app.editor.listeners;

import android.view.View;

import app.editor.views.eraser.EraserStickerView;

public final class RedrawModeClickListener implements View.OnClickListener {
    public final OverlayFragment editor;

    public RedrawModeClickListener(OverlayFragment panel) {
        editor = panel;
    }

    @Override
    public final void onClick(View view) {
        // The other mode buttons are cleared before this one is marked selected.
        editor.resetModeSelection();
        editor.btnRedrawCut.setSelected(true);

        // The eraser view's mode changes only once an eraser session has created it.
        if (editor.eraserView != null) {
            editor.eraserView.setMode(EraserStickerView.MODE_RESTORE);
        }
    }
}
