/*
 * Click handler that asks the overlay panel to commit its sticker; it holds no state besides the
 * panel.
 */
package app.editor.listeners;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final OverlayFragment panel;

    @Override
    public final void onClick(View view) {
        this.panel.commitSticker();
    }

    public ConfirmClickListener(OverlayFragment panel) {
        this.panel = panel;
    }
}
