/*
 * Handles taps in the background list. In first-load mode a tap opens the tapped category.
 * Otherwise it moves the selection highlight and loads the tapped image on a new thread.
 * onHighlightChanged repaints the rows for the old and new positions.
 */
package app.editor.listeners;

import android.graphics.Color;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import app.editor.text.color.CategoryCallback;
import app.editor.text.color.ColorItemHolder;
import app.editor.ui.BackgroundAdapter;

public class BackgroundSelectListener implements CategoryCallback {
    public final BackgroundFragment fragment;

    public BackgroundSelectListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(int id) {
        // Here id is a category index. The list is replaced with that category's images, the
        // selection is set to -1 and the icon becomes a back arrow.
        if (fragment.firstLoad) {
            fragment.btnGallery.setImageResource(R.drawable.ic_back);
            fragment.firstLoad = false;
            fragment.loadCategory(id);
            fragment.bgAdapter.updateSelection(-1);
            return;
        }
        BackgroundAdapter adapter = fragment.bgAdapter;

        // previousIndex keeps the old selection, and both the old and new rows are refreshed.
        // Moving from row 2 to row 5, for example, refreshes row 2 and then row 5.
        int currentIndex = adapter.previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = id;
        adapter.refreshItem(currentIndex);
        adapter.refreshItem(adapter.selectedIndex);
        // Here id indexes imagePaths, not categories.
        String currentAssetPath = fragment.imagePaths.get(id);
        new Thread(new AssetImageLoadRunnable(fragment, currentAssetPath)).start();
    }

    @Override
    public void onHighlightChanged(int previous, int current) {
        // Holders are null for rows not currently laid out, so those rows are skipped.
        ColorItemHolder prevHolder = (ColorItemHolder) fragment.recyclerView.findViewHolderForAdapterPosition(previous);
        if (prevHolder != null) {
            prevHolder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }

        ColorItemHolder currentHolder = (ColorItemHolder) fragment.recyclerView.findViewHolderForAdapterPosition(current);
        if (currentHolder != null) {
            currentHolder.colorView.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }

}
