package app.editor.listeners;

import android.view.View;

/**
 * Click handler that applies the panel's pending changes.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ButtonPanel panel;

    @Override
    public final void onClick(View view) {
        this.panel.commitSticker();
    }

    public ConfirmClickListener(ButtonPanel panel) {
        this.panel = panel;
    }
}
