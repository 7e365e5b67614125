/*
 * Collapses or expands the gallery panel's content on click and turns the arrow icon to match: -90
 * degrees when collapsed, 0 when open.
 */
package app.editor.listeners;

import android.view.View;

public class GalleryPanelToggleListener implements View.OnClickListener {

    public final GalleryFragment panel;

    @Override
    public void onClick(View view) {
        // Only VISIBLE counts as open, so an INVISIBLE panel is treated as collapsed and gets
        // shown.
        if (this.panel.contentPanel.getVisibility() == View.VISIBLE) {
            this.panel.contentPanel.setVisibility(View.GONE);
            this.panel.arrowIcon.setRotation(-90.0F);
        } else {
            this.panel.contentPanel.setVisibility(View.VISIBLE);
            this.panel.arrowIcon.setRotation(0.0F);
        }

    }

    public GalleryPanelToggleListener(GalleryFragment fragment) {
        super();
        this.panel = fragment;
    }

}
