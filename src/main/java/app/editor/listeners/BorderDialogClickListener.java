/*
 * Dialog button listener with an empty click handler; it keeps no state, including the border
 * fragment passed to its constructor.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class BorderDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

    public BorderDialogClickListener(BorderFragment borderFragment) {
    }
}
