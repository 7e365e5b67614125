/*
 * Applies a stroke color picked from the text palette to the selected sticker's text data, redraws
 * the sticker and marks the position in strokeColorAdapter. When the sticker has no text data,
 * nothing changes, including the adapter selection.
 */
package app.editor.listeners;

import android.graphics.Color;

import app.editor.clone.colorpicker.ColorAdapter;
import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextStrokeColorSelectListener implements ColorAdapter.OnColorSelectedListener {
    public final TextFragment fragment;

    @Override
    public final void onColorSelected(int position, String colorHex) {
        TextFragment textFragment = this.fragment;
        if (textFragment.selectedSticker.getTextData() != null) {
            String noColor = "none";
            if (colorHex.equals(noColor)) {
                // "none" stores 0, fully transparent: no stroke is drawn.
                textFragment.selectedSticker.getTextData().strokeColor = 0;
            } else {
                // parseColor throws IllegalArgumentException for an unrecognized string, before
                // the sticker is redrawn or the adapter updated.
                textFragment.selectedSticker.getTextData().strokeColor = Color.parseColor(colorHex);
            }
            textFragment.selectedSticker.invalidate();
            textFragment.strokeColorAdapter.setSelectedPosition(position);
        }
    }

    public TextStrokeColorSelectListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }
}
