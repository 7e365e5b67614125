/*
 * Shared dialog click handler that does nothing; the color picker passes its single instance as
 * the Cancel action.
 */
package app.velnevia.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
