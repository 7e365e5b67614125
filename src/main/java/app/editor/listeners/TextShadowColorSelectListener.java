/*
 * Applies a picked shadow color to the selected text sticker and marks that swatch selected in the
 * shadow adapter.
 */
package app.editor.listeners;

import android.graphics.Color;

import app.editor.clone.colorpicker.ColorAdapter;
import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextShadowColorSelectListener implements ColorAdapter.OnColorSelectedListener {
    public final TextFragment fragment;

    public TextShadowColorSelectListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int position, String colorHex) {
        TextFragment outer = fragment;
        if (outer.selectedSticker.getTextData() != null) {
            // "none" stores 0, a fully transparent ARGB color; other strings go through
            // Color.parseColor, which throws on a format it can't read.
            if (colorHex.equals("none")) {
                outer.selectedSticker.getTextData().shadowColor = 0;
            } else {
                outer.selectedSticker.getTextData().shadowColor = Color.parseColor(colorHex);
            }
            // Only a sticker with text data is redrawn and highlighted; otherwise the tap changes
            // nothing.
            outer.selectedSticker.invalidate();
            outer.shadowColorAdapter.setSelectedPosition(position);
        }
    }
}
