// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which is not served here.
package com.flask.colorpicker;

/** Told of every colour the user moves over in a {@link ColorPickerView}. */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
