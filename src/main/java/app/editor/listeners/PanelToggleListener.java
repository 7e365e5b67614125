package app.editor.listeners;

import android.view.View;

public final class PanelToggleListener implements View.OnClickListener {
    public final ButtonPanel owner;

    public PanelToggleListener(ButtonPanel panel) {
        owner = panel;
    }

    @Override
    public final void onClick(View v) {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. The secondary panel always closes, so this
        // click never leaves both panels shown.
        owner.secondaryButton.setSelected(false);
        owner.secondaryPanel.setVisibility(4);
        if (owner.togglePanel.getVisibility() == 0) {
            owner.togglePanel.setVisibility(4);
            owner.toggleButton.setSelected(false);
        } else {
            owner.togglePanel.setVisibility(0);
            owner.toggleButton.setSelected(true);
        }
    }
}
