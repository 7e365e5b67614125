package app.editor.listeners;

import android.view.View;

public final class BackgroundPanelToggleListener implements View.OnClickListener {
    public final ButtonPanel owner;

    public BackgroundPanelToggleListener(ButtonPanel panel) {
        owner = panel;
    }

    @Override
    public final void onClick(View v) {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. The secondary panel always closes, so this
        // click never leaves both panels shown.
        owner.adjustMenu.setSelected(false);
        owner.adjustLayout.setVisibility(4);
        if (owner.extendsBackgroundLayout.getVisibility() == 0) {
            owner.extendsBackgroundLayout.setVisibility(4);
            owner.backgroundMenu.setSelected(false);
        } else {
            owner.extendsBackgroundLayout.setVisibility(0);
            owner.backgroundMenu.setSelected(true);
        }
    }
}
