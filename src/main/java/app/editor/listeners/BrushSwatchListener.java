/*
 * Handles a tap on a swatch in the brush palette. The adapter's selection moves to that swatch,
 * and the brush view takes the colour parsed from its string.
 */
package app.editor.listeners;

import android.graphics.Color;

import app.editor.clone.colorpicker.ColorAdapter;
import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushSwatchListener implements ColorAdapter.OnColorSelectedListener {
    public final BrushFragment fragment;

    public BrushSwatchListener(BrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int index, String color) {
        // Tapping the already selected color calls reselectColor first.
        if (this.fragment.colorAdapter.selectedPosition == index) {
            this.fragment.reselectColor();
        }

        // The selection moves before the string is parsed, so a string that fails to parse still
        // leaves the new swatch highlighted.
        this.fragment.colorAdapter.setSelectedPosition(index);
        // Color.parseColor throws on a string it cannot read.
        this.fragment.brushView.setColorBrush(Color.parseColor(color));
    }
}
