/*
 * Picker-dialog callback that applies the chosen color to the fragment's brush view; the allColors
 * array is ignored.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushColorPickListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    public final BrushFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // A color from the picker deselects every adapter swatch.
        this.fragment.colorAdapter.setSelectedPosition(-1);
        // The dialog is not dismissed here; only the swatch selection and the brush view's color
        // change.
        this.fragment.brushView.setColorBrush(selectedColor);
    }

    public BrushColorPickListener(BrushFragment brushFragment) {
        this.fragment = brushFragment;
    }
}
