package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;
import com.garreza.cam.technology.app.editor.widget.border.BorderFillView;
import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class ColorFillCallback implements ColorPickerClickListener {
    public final BorderBitmapFragment fragment;

    public ColorFillCallback(BorderBitmapFragment borderBitmapFragment) {
        fragment = borderBitmapFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int color, Integer[] colors) {
        BorderFillView view = this.fragment.borderView;
        // borderView may be null, and the colour is then dropped. Only the chosen colour is used;
        // the dialog and colour list are ignored.
        if (view != null) {
            view.setColorFill(color);
        }
    }
}
