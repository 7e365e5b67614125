/*
 * Adapts the color picker's button callback to DrawImageFragment.OnColorChangeListener. Only the
 * chosen color is passed on; the dialog and the colors array are ignored.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageChoiceListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    public final DrawImageFragment.OnColorChangeListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int color, Integer[] colors) {
        this.listener.onColorChanged(color);
    }

    public DrawImageChoiceListener(DrawImageFragment.OnColorChangeListener callback) {
        this.listener = callback;
    }
}
