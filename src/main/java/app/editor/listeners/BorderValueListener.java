/*
 * Colour-change callback that takes a BorderFragment but keeps no reference to it, and whose
 * handler body is empty.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;
import com.flask.colorpicker.OnColorChangedListener;

public class BorderValueListener implements OnColorChangedListener {

    public BorderValueListener(BorderFragment fragment) {
        super();
    }

    @Override
    public void onColorChanged(int selectedColor) {
    }

}
