/*
 * A single shared instance serves as a dialog click handler that reads
 * BorderBitmapFragment.borderIndex into a local variable. It does not dismiss the dialog.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;

public final class BorderDialogListener implements DialogInterface.OnClickListener {
    public static final BorderDialogListener INSTANCE = new BorderDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = BorderBitmapFragment.borderIndex;
    }
}
