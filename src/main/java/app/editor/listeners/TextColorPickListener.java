/*
 * Applies a colour tapped in the colour adapter to the selected text sticker, redraws the sticker
 * and marks that swatch as selected.
 */
package app.editor.listeners;

import android.graphics.Color;

import app.editor.clone.colorpicker.ColorAdapter;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextColorPickListener implements ColorAdapter.OnColorSelectedListener {

    public final TextFragment fragment;
    public final ColorAdapter picker;

    @Override
    public final void onColorSelected(int position, String color) {
        TextFragment textFragment = this.fragment;
        ColorAdapter colorAdapter = this.picker;
        // With no text data nothing changes, not even the highlighted swatch. Color.parseColor
        // accepts strings such as #FF0000 and throws IllegalArgumentException on ones it does not
        // recognise.
        if (textFragment.selectedSticker.getTextData() != null) {
            textFragment.selectedSticker.getTextData().setColor(Color.parseColor(color));
            textFragment.selectedSticker.invalidate();
            colorAdapter.setSelectedPosition(position);
        }

    }

    public TextColorPickListener(TextFragment fragment, ColorAdapter picker) {
        super();
        this.fragment = fragment;
        this.picker = picker;
    }

}
