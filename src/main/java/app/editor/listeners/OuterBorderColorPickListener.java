/*
 * Applies the colour confirmed in the picker dialog to the border's outer edge, painting both the
 * outer pick button's background and the border view with it.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;
import com.flask.colorpicker.builder.ColorPickerClickListener;

public class OuterBorderColorPickListener implements ColorPickerClickListener {

    public final BorderFragment fragment;

    public OuterBorderColorPickListener(BorderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Button and view get the same int, so the swatch matches the drawn border.
        this.fragment.btnOuterPick.setBackgroundColor(selectedColor);
        this.fragment.borderView.setColorOuter(selectedColor);
    }
}
