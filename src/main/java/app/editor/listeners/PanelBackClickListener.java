package app.editor.listeners;

import android.view.View;

public final class PanelBackClickListener implements View.OnClickListener {
    public final OverlayFragment owner;

    public PanelBackClickListener(OverlayFragment buttonPanel) {
        owner = buttonPanel;
    }

    @Override
    public final void onClick(View view) {
        OverlayFragment btnPanel = owner;
        // Closes the open panel (background strip or adjust sliders) if one is visible; otherwise
        // the tool is cancelled through resultListener.onCancel(false).
        if (btnPanel.extendsBackgroundLayout.getVisibility() == View.VISIBLE) {
            btnPanel.extendsBackgroundLayout.setVisibility(View.INVISIBLE);
            btnPanel.backgroundMenu.setSelected(false);
        } else if (btnPanel.adjustLayout.getVisibility() == View.VISIBLE) {
            btnPanel.adjustLayout.setVisibility(View.INVISIBLE);
            btnPanel.adjustMenu.setSelected(false);
        } else {
            btnPanel.resultListener.onCancel(false);
        }
    }
}
