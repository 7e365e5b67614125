/*
 * Color-change callback that takes a border fragment but keeps no reference to it and ignores
 * every selected color.
 */
package app.editor.listeners;

import com.flask.colorpicker.OnColorChangedListener;
import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class BorderColorNoopListener implements OnColorChangedListener {
    public BorderColorNoopListener(BorderFragment borderFragment) {
    }

    @Override
    public void onColorChanged(int selectedColor) {
    }
}
