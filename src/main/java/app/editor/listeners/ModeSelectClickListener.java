/*
 * Any click sets the owner's selectedMode to 1 and then calls updateText, so the text is refreshed
 * after the mode is set.
 */
package app.editor.listeners;

import android.view.View;

public final class ModeSelectClickListener implements View.OnClickListener {
    public final EditorConstants owner;

    public ModeSelectClickListener(EditorConstants owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.selectedMode = 1;
        this.owner.updateText();
    }
}
