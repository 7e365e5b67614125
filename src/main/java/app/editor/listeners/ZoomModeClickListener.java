package app.editor.listeners;

import android.view.View;

import app.editor.views.eraser.EraserStickerView;

/**
 * Selects the zoom button and, when an eraser view is open, puts it in zoom mode.
 */
public final class ZoomModeClickListener implements View.OnClickListener {
    public final OverlayFragment panel;

    @Override
    public final void onClick(View view) {
        this.panel.resetModeSelection();
        this.panel.btnZoomCut.setSelected(true);
        if (this.panel.eraserView != null) {
            this.panel.eraserView.setMode(EraserStickerView.MODE_ZOOM);
        }
    }

    public ZoomModeClickListener(OverlayFragment fragment) {
        this.panel = fragment;
    }
}
