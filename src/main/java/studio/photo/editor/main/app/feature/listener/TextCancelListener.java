package studio.photo.editor.main.app.feature.listener;

import android.content.DialogInterface;

/**
 * Cancel button of the text colour dialog: the dialog just closes.
 */
public final class TextCancelListener implements DialogInterface.OnClickListener {
    public static final TextCancelListener INSTANCE = new TextCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
