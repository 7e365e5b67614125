/*
 * Handles a tap on an overlay item: marks it selected in the fragment's adapter, loads its image
 * from the app assets and fits it to the canvas view within the screen height less the bottom
 * controls.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import app.editor.adapter.OverlayCallback;
import app.editor.clone.sticker.OverlayAdapter;
import app.editor.model.FrameItem;
import common.utils.app.AppUtils;

import java.io.IOException;
import java.io.InputStream;

public class OverlaySelectListener implements OverlayCallback {
    public final OverlayFragment owner;

    public OverlaySelectListener(OverlayFragment panel) {
        owner = panel;
    }

    @Override
    public void onItemSelected(FrameItem item, int index) {
        // Bước 1: lưu vị trí cũ, chọn vị trí mới và làm mới cả hai item
        OverlayAdapter overlay_ctrl = owner.backgroundAdapter;
        int new_selected = index;
        int old = overlay_ctrl.selectedPosition;
        overlay_ctrl.previousPosition = old;
        overlay_ctrl.selectedPosition = new_selected;
        // A position of -1 means nothing is selected, so only valid rows are refreshed; both old
        // and new rows are redrawn.
        if (old >= 0) overlay_ctrl.notifyItemChanged(old);
        int current = overlay_ctrl.selectedPosition;
        if (current >= 0) overlay_ctrl.notifyItemChanged(current);

        // Bước 2: load overlay image từ assets
        try (InputStream in = owner.getActivity().getAssets().open(item.assetPath)) {
            Bitmap bm = BitmapFactory.decodeStream(in);
            owner.overlayBitmap = bm;
            owner.canvasView.setSrcBitmap(bm);
            // Height left for the image is the screen height less 106 dp in pixels; at density 2.0
            // on a 1920 px screen that is 1920 - 212 = 1708.
            float topPx = owner.screenHeight
                    - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 106.0f,
                    owner.getResources().getDisplayMetrics());
            owner.canvasView.setCanvasMatrix(
                    AppUtils.createFitMatrix(bm, owner.screenWidth, (int) topPx));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
