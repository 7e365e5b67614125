/*
 * A single shared instance, INSTANCE, serves as a dialog button handler that dismisses the dialog
 * whichever button is clicked.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = DrawImageFragment.drawMode;
        dialogInterface.dismiss();
    }
}
