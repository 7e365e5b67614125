// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which is not served here.
package com.flask.colorpicker;

/** Told of the colour the user settles on (finger lifted) in a {@link ColorPickerView}. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
