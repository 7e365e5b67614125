package com.garreza.cam.technology.app.editor.clone.colorpicker;

import android.content.Context;
import android.graphics.Color;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * The swatch colours of the text and callout tools (R.array.list_colors).
 */
public final class ColorPalette {

    private ColorPalette() {
    }

    public static int[] colors(Context context) {
        String[] names = context.getResources().getStringArray(R.array.list_colors);
        int[] colors = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            colors[i] = Color.parseColor(names[i]);
        }
        return colors;
    }

    /** Told of a colour picked from the palette. */
    public interface Listener {
        default void onPaletteColorSelected(int color) {
        }
    }
}
