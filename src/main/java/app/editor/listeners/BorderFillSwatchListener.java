/*
 * Applies the swatch tapped in the colour adapter as the fill of the border fragment's border
 * view, then marks that swatch as selected in the adapter.
 */
package app.editor.listeners;

import android.graphics.Color;

import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;
import com.garreza.cam.technology.app.editor.widget.border.BorderFillView;

import app.editor.clone.colorpicker.ColorAdapter;

public final class BorderFillSwatchListener implements ColorAdapter.OnColorSelectedListener {
    public final ColorAdapter colorPicker;
    public final BorderBitmapFragment borderFragment;

    @Override
    public void onColorSelected(int position, String color) {
        BorderBitmapFragment fragment = this.borderFragment;
        ColorAdapter colorPicker = this.colorPicker;
        BorderFillView colorFillView = fragment.borderView;
        // With no border view yet, the tap is ignored completely, selection highlight included, so
        // the adapter only highlights colours that were applied.
        if (colorFillView != null) {
            int parsedColor = Color.parseColor(color);
            colorFillView.setColorFill(parsedColor);
            colorPicker.setSelectedPosition(position);
        }

    }

    public BorderFillSwatchListener(BorderBitmapFragment fragment, ColorAdapter colorPicker) {
        this.borderFragment = fragment;
        this.colorPicker = colorPicker;
    }
}
