/*
 * Routes a picked color to the text sticker being edited. It compares type with the fragment's
 * colorType, strokeType and shadowType fields, writes the fill, stroke or shadow color into the
 * sticker's text data, and requests a redraw.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;
import com.garreza.cam.technology.app.editor.fragment.TextFragment;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Applies the color chosen in the color picker to the actively edited {@link TextStickerView};
 * {@code type} tells which text option the color is meant for.
 */
public final class TextOptionCallback implements ColorPickerClickListener {
    public final TextFragment fragment;
    public final int type;

    public TextOptionCallback(TextFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int value, Integer[] values) {
        TextFragment self = this.fragment;
        int operation = this.type;
        TextStickerView sticker = self.selectedSticker;
        if (sticker != null) {
            // The checks run in order, so if two of those fields held equal values only the
            // earlier branch would run; a type that matches none changes nothing.
            if (operation == self.colorType) {
                sticker.getTextData().color = value;
                self.selectedSticker.invalidate();
                // Only the fill color branch clears the stroke color list's selection by setting
                // it to -1.
                self.strokeColorAdapter.setSelectedPosition(-1);
            } else if (operation == self.strokeType) {
                sticker.getTextData().strokeColor = value;
                self.selectedSticker.invalidate();
            } else if (operation == self.shadowType) {
                sticker.getTextData().shadowColor = value;
                self.selectedSticker.invalidate();
            }
        }
    }
}
