package app.editor.listeners;

import android.view.View;

public final class PanelToggleClickListener implements View.OnClickListener {
    public final ButtonPanel owner;

    public PanelToggleClickListener(ButtonPanel buttonPanel) {
        owner = buttonPanel;
    }

    @Override
    public final void onClick(View view) {
        ButtonPanel btnPanel = owner;
        // Closes the expanded panel if it is visible; otherwise the panel listener is told
        // onToggle(false).
        if (btnPanel.expandedPanel.getVisibility() == View.VISIBLE) {
            btnPanel.hidePanel();
        } else {
            btnPanel.panelListener.onToggle(false);
        }
    }
}
