/*
 * Applies a color chosen from the sticker palette. It marks the position in the fragment's
 * adapter, then recolors the sticker view from its source bitmap. "none" restores the untinted
 * source bitmap. Any other value is parsed as a color, and the copy from tintBitmap is shown.
 */
package app.editor.listeners;

import android.graphics.Color;

import app.editor.clone.colorpicker.ColorAdapter;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;
import stretch.view.StickerView;

public final class StickerColorSelectListener implements ColorAdapter.OnColorSelectedListener {
    public final StickerFragment fragment;

    @Override
    public final void onColorSelected(int position, String colorHex) {
        StickerFragment stickerFragment = this.fragment;
        // The adapter selection changes even when no sticker view exists.
        this.fragment.colorAdapter.setSelectedPosition(position);
        if (stickerFragment.stickerView != null) {
            String noColor = "none";
            if (colorHex.equals(noColor)) {
                StickerView stickerView = stickerFragment.stickerView;
                stickerView.setColorBitmap(stickerView.sourceBitmap);
                return;
            }
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", and it throws
            // IllegalArgumentException for an unknown string.
            int parseColor = Color.parseColor(colorHex);
            StickerView stickerView2 = stickerFragment.stickerView;
            stickerView2.setColorBitmap(stickerFragment.tintBitmap(stickerView2.sourceBitmap, parseColor));
        }
    }

    public StickerColorSelectListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}
