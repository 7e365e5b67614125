package app.editor.listeners;

import android.content.DialogInterface;

public final class BrushCancelDialogListener implements DialogInterface.OnClickListener {
    public final OverlayFragment panel;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling reports to the panel's listener (not a Back press); this listener does not
        // dismiss the dialog.
        this.panel.resultListener.onCancel(false);
    }

    public BrushCancelDialogListener(OverlayFragment panel) {
        this.panel = panel;
    }
}
