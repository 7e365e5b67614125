/*
 * Any click, whatever the view, is forwarded to the owner's confirmText, with no other state
 * changed.
 */
package app.editor.listeners;

import android.view.View;

public final class ModeConfirmClickListener implements View.OnClickListener {
    public final EditorConstants owner;

    public ModeConfirmClickListener(EditorConstants editorConstants) {
        this.owner = editorConstants;
    }

    @Override
    public final void onClick(View view) {
        owner.confirmText();
    }
}
