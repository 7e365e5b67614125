/*
 * Responds to a pick in the overlay list by moving the adapter's selection and refreshing the old
 * and new rows. It then loads the item's asset into the fragment's overlay bitmap, builds a matrix
 * that fills the overlay container, and redraws the overlay canvas.
 */
package app.editor.listeners;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.editor.adapter.OverlayCallback;
import app.editor.model.FrameItem;
import app.editor.clone.sticker.OverlayAdapter;
import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.fragment.OverlayListFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Handles overlay catalog selections by highlighting the chosen item,
 * decoding the corresponding asset bitmap, and refreshing the overlay canvas.
 */
public class OverlayItemSelectListener implements OverlayCallback {
    public final OverlayListFragment fragment;

    public OverlayItemSelectListener(OverlayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(FrameItem item, int position) {
        OverlayAdapter adapter = this.fragment.overlayController;
        int currentIndex = adapter.selectedPosition;
        // The old index is saved before it is overwritten, so previousPosition always holds the prior
        // selection.
        adapter.previousPosition = currentIndex;
        adapter.selectedPosition = position;
        // A negative index means no row was selected, so there is nothing to refresh; picking the
        // same row again notifies that row twice.
        if (currentIndex >= 0) {
            adapter.notifyItemChanged(currentIndex);
        }
        if (adapter.selectedPosition >= 0) {
            adapter.notifyItemChanged(adapter.selectedPosition);
        }

        // try-with-resources closes the stream. If opening or reading fails, the selection has
        // already moved but the old bitmap and matrix stay.
        try (InputStream in = this.fragment.getActivity().getAssets().open(item.assetPath)) {
            this.fragment.overlayBitmap = BitmapFactory.decodeStream(in);
            this.fragment.overlayMatrix = AppUtils.createFillMatrix(
                    new Rect(0, 0, this.fragment.overlayContainer.getWidth(), this.fragment.overlayContainer.getHeight()),
                    this.fragment.overlayBitmap);
            this.fragment.overlayCanvas.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
