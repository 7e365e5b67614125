/*
 * One shared instance, INSTANCE, receives color-picker changes; onColorChanged reads
 * BorderBitmapFragment's static currentColor and takes no other action.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;

import com.flask.colorpicker.OnColorChangedListener;

public final class BorderListener implements OnColorChangedListener {
    public static final BorderListener INSTANCE = new BorderListener();

    @Override
    public final void onColorChanged(int selectedColor) {
        int currentColor = BorderBitmapFragment.currentColor;
    }
}
