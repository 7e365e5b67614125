/*
 * Swaps the bitmap shown by a StickerFragment's sticker view while keeping its current transform.
 * It also records the new bitmap under the fragment's stickerKey. Nothing happens if the view is
 * gone by the time this runs.
 */
package app.editor.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerApplyRunnable implements Runnable {

    public final StickerFragment fragment;
    public final Bitmap bitmap;

    public StickerApplyRunnable(StickerFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (fragment.stickerView != null) {
            // Read before the swap and set back after it, so the sticker's placement carries over
            // to the new bitmap.
            Matrix tmp = fragment.stickerView.getStickerMatrix();
            fragment.stickerView.setBitmapSticker(bitmap);
            fragment.stickerView.setMatrix(tmp);
            // Stored only when the view existed, so the map matches what was shown.
            fragment.stickerBitmaps.put(fragment.stickerKey, bitmap);
        }
    }
}
