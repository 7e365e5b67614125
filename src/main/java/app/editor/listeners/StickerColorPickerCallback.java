package app.editor.listeners;

import android.content.DialogInterface;

import stretch.view.StickerView;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Tints the currently selected sticker with the color chosen in the color picker
 * dialog and clears the selection of the color list.
 */
public final class StickerColorPickerCallback implements ColorPickerClickListener {
    public final StickerFragment fragment;

    public StickerColorPickerCallback(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int color, Integer[] colors) {
        StickerFragment self = this.fragment;
        StickerView sticker = self.stickerView;
        if (sticker != null) {
            // The tint is always built from sourceBitmap, not the current colored bitmap, so
            // repeated picks do not stack.
            sticker.setColorBitmap(self.tintBitmap(sticker.sourceBitmap, color));
            // The picked color may not be in the list, so the list selection is cleared with -1.
            self.colorAdapter.setSelectedPosition(-1);
        }
    }
}
