package app.editor.listeners;

import android.content.DialogInterface;

public final class BrushCancelDialogListener implements DialogInterface.OnClickListener {
    public final ButtonPanel panel;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling reports false to the panel callback; this listener does not dismiss the
        // dialog.
        this.panel.callback.onResult(false);
    }

    public BrushCancelDialogListener(ButtonPanel panel) {
        this.panel = panel;
    }
}
