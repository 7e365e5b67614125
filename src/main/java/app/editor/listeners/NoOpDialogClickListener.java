package app.editor.listeners;

import android.content.DialogInterface;

/**
 * Dialog button callback with no action beyond reading {@link EditorConstants#defaultValue}.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * A single shared stateless instance; reuse it wherever a dialog button should do nothing.
     */
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int placeholder = EditorConstants.defaultValue;
    }
}
