// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which is not served here.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The dialog's positive button: hands over the picked colour. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
