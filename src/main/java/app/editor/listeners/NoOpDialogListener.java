package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * Stateless, so the shared INSTANCE can be reused instead of creating new ones.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    public NoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // only reads a static value; the dialog closes on its own
        int value = DrawImageFragment.DEFAULT_VALUE;
    }
}
