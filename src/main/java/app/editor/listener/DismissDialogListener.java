/*
 * Dialog button handler that dismisses the AlertDialog passed in at construction. It does not use
 * the DialogInterface argument that the framework hands to onClick.
 */
package app.editor.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * This dialog is the one closed, whichever dialog delivered the click.
     */
    public final AlertDialog dialog;

    public DismissDialogListener(EditActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
