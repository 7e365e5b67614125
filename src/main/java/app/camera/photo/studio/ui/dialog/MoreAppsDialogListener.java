/*
 * A dialog button listener that only closes the dialog, whichever button was pressed.
 */
package app.camera.photo.studio.ui.dialog;

import android.content.DialogInterface;

public class MoreAppsDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
