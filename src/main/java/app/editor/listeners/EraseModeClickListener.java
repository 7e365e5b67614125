package app.editor.listeners;

import android.view.View;

import app.editor.views.eraser.EraserStickerView;

/**
 * Selects the erase button and, when an eraser view is open, puts it in erase mode.
 */
public final class EraseModeClickListener implements View.OnClickListener {
    public final OverlayFragment panel;

    @Override
    public final void onClick(View view) {
        this.panel.resetModeSelection();
        this.panel.btnEraserCut.setSelected(true);
        if (this.panel.eraserView != null) {
            this.panel.eraserView.setMode(EraserStickerView.MODE_ERASE);
        }
    }

    public EraseModeClickListener(OverlayFragment fragment) {
        this.panel = fragment;
    }
}
