/*
 * Each click shows or hides the extended background panel of the OverlayFragment. The background
 * menu button's selected state is kept in step with that panel.
 */
package app.editor.listeners;

import android.view.View;

public final class BackgroundPanelToggleListener implements View.OnClickListener {
    public final OverlayFragment owner;

    public BackgroundPanelToggleListener(OverlayFragment panel) {
        owner = panel;
    }

    @Override
    public final void onClick(View v) {
        // The adjust panel always closes, so this click never leaves both panels shown.
        owner.adjustMenu.setSelected(false);
        owner.adjustLayout.setVisibility(View.INVISIBLE);
        // The state is read from the view's own visibility, so INVISIBLE or GONE both count as
        // hidden and the click shows the panel.
        if (owner.extendsBackgroundLayout.getVisibility() == View.VISIBLE) {
            owner.extendsBackgroundLayout.setVisibility(View.INVISIBLE);
            owner.backgroundMenu.setSelected(false);
        } else {
            owner.extendsBackgroundLayout.setVisibility(View.VISIBLE);
            owner.backgroundMenu.setSelected(true);
        }
    }
}
