package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

/**
 * Negative-button listener that does nothing. Closing the dialog is left to the dialog itself.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {

    /** Shared instance for dialogs that have no fragment to pass. */
    public static final CancelDialogListener INSTANCE = new CancelDialogListener(null);

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    public CancelDialogListener(BorderFragment fragment) {
        super();
    }

}
