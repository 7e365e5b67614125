package app.editor.listeners;

import android.view.View;

public final class PanelBackClickListener implements View.OnClickListener {
    public final OverlayFragment owner;

    public PanelBackClickListener(OverlayFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        OverlayFragment fragment = owner;
        // Closes the open panel (background strip or adjust sliders) if one is visible; otherwise
        // the tool is cancelled through resultListener.onCancel(false).
        if (fragment.extendsBackgroundLayout.getVisibility() == View.VISIBLE) {
            fragment.extendsBackgroundLayout.setVisibility(View.INVISIBLE);
            fragment.backgroundMenu.setSelected(false);
        } else if (fragment.adjustLayout.getVisibility() == View.VISIBLE) {
            fragment.adjustLayout.setVisibility(View.INVISIBLE);
            fragment.adjustMenu.setSelected(false);
        } else {
            fragment.resultListener.onCancel(false);
        }
    }
}
