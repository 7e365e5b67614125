/*
 * A dialog click handler that dismisses the dialog, whichever button was pressed.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawDialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no state, so callers share this one instance.
     */
    public static final DrawDialogDismissListener INSTANCE = new DrawDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = DrawImageFragment.defaultMode;
        dialog.dismiss();
    }
}
