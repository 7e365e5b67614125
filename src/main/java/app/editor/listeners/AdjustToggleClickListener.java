/*
 * Opens or closes the adjust panel of the overlay fragment when its menu is clicked, and always
 * closes the background panel first. If no photo sticker has been chosen yet, it only shows a
 * toast.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

public final class AdjustToggleClickListener implements View.OnClickListener {
    public final OverlayFragment overlayFragment;

    @Override
    public void onClick(View view) {
        OverlayFragment panel = this.overlayFragment;
        if (panel.stickerView == null) {
            Toast.makeText(panel.context, "Select photo", Toast.LENGTH_SHORT).show();
        } else {
            panel.backgroundMenu.setSelected(false);
            panel.extendsBackgroundLayout.setVisibility(View.INVISIBLE);
            // The adjust layout's visibility is the toggle state, and the menu's selected state is
            // set to match it, so after each click the highlight agrees with the panel.
            if (panel.adjustLayout.getVisibility() == View.VISIBLE) {
                panel.adjustLayout.setVisibility(View.INVISIBLE);
                panel.adjustMenu.setSelected(false);
            } else {
                panel.adjustLayout.setVisibility(View.VISIBLE);
                panel.adjustMenu.setSelected(true);
            }
        }
    }

    public AdjustToggleClickListener(OverlayFragment fragment) {
        this.overlayFragment = fragment;
    }
}
