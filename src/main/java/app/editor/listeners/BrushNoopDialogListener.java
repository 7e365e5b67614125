/*
 * Shared stateless dialog button handler: a click only reads BrushFragment.selectedBrush, throws
 * the value away and changes no state.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushNoopDialogListener implements DialogInterface.OnClickListener {
    public static final BrushNoopDialogListener INSTANCE = new BrushNoopDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int ignored = BrushFragment.selectedBrush;
    }
}
