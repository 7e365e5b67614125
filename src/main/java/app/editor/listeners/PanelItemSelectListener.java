/*
 * Switches the gallery grid to the category picked in an AdapterView selection. It sets a
 * three-column grid, points the adapter at that item's path, refreshes, scrolls to the top and
 * records the position.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.AdapterView;

public class PanelItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final GalleryFragment panel;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        parent.getItemAtPosition(position).toString();
        this.panel.gridView.setNumColumns(3);
        GalleryFragment galleryFragment = this.panel;
        // The category must be set before notifyDataSetChanged so that the refresh draws the new
        // category's contents.
        galleryFragment.adapter.currentCategory = galleryFragment.items.get(position).path;
        this.panel.adapter.notifyDataSetChanged();
        this.panel.gridView.smoothScrollToPosition(0);
        this.panel.pendingReload = false;
        this.panel.selectedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public PanelItemSelectListener(GalleryFragment fragment) {
        super();
        this.panel = fragment;
    }
}
