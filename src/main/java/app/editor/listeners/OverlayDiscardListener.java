package app.editor.listeners;

import android.content.DialogInterface;

public final class OverlayDiscardListener implements DialogInterface.OnClickListener {
    public final OverlayFragment panel;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling reports to the panel's listener (not a Back press); this listener does not
        // dismiss the dialog.
        this.panel.resultListener.onCancel(false);
    }

    public OverlayDiscardListener(OverlayFragment panel) {
        this.panel = panel;
    }
}
