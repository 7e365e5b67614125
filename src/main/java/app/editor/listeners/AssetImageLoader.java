package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.garreza.cam.technology.app.editor.callback.OverlayCallback;
import com.garreza.cam.technology.app.editor.clone.overlay.OverlayController;
import com.garreza.cam.technology.app.editor.model.FrameItem;

import java.io.IOException;

public class AssetImageLoader implements OverlayCallback {
    public final ButtonPanel owner;

    public AssetImageLoader(ButtonPanel panel) {
        owner = panel;
    }

    @Override
    public void onItemSelected(FrameItem item, int index) {
        // Bước 1: lưu vị trí cũ, chọn vị trí mới và làm mới cả hai item
        OverlayController overlay_ctrl = owner.overlayController;
        int new_selected = index;
        // The old position goes into previousPosition. Negative positions mean no item and are not
        // refreshed.
        int old = overlay_ctrl.selectedPosition;
        overlay_ctrl.previousPosition = old;
        overlay_ctrl.selectedPosition = new_selected;
        if (old >= 0) overlay_ctrl.c(old);
        int current = overlay_ctrl.selectedPosition;
        if (current >= 0) overlay_ctrl.c(current);

        // Bước 2: load overlay image từ assets
        try {
            Bitmap bm = BitmapFactory.decodeStream(
                    owner.j().getAssets().open(item.assetPath));
            owner.overlayBitmap = bm;
            owner.overlayView.setSrcBitmap(bm);
            // The height is the container minus 106 dp. For example, 1800 px minus 318 px at
            // density 3 gives 1482.
            float topPx = owner.containerHeight
                    - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 106.0f,
                    owner.z().getDisplayMetrics());
            owner.overlayView.setCanvasMatrix(
                    d.i.b.f_2.S(bm, owner.containerWidth, (int) topPx));
        } catch (IOException e) {
            // A missing asset leaves the old overlay in place, though the selection has already
            // moved.
            e.printStackTrace();
        }
    }
}
