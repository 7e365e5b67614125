package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

/**
 * Stateless, so the shared INSTANCE can be reused instead of creating new ones.
 */
public final class NoOpCalloutDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpCalloutDialogListener INSTANCE = new NoOpCalloutDialogListener();

    public NoOpCalloutDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // only reads a static value; the dialog closes on its own
        int value = CalloutDetailsFragment.DEFAULT_VALUE;
    }
}
