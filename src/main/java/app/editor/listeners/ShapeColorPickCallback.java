package app.editor.listeners;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * The colour result of the shape dialog's colour button: a picked colour goes to the button, the
 * shape and its preview (ShapeColorListener).
 */
public final class ShapeColorPickCallback implements DrawImageFragment.OnColorChangeListener {
    public final DrawImageFragment fragment;
    public final ShapeColorListener listener;

    public ShapeColorPickCallback(DrawImageFragment fragment, ImageButton button, RadioButton radioButton, ImageView imageView) {
        this.fragment = fragment;
        this.listener = new ShapeColorListener(fragment, button, radioButton, imageView);
    }

    @Override
    public void onColorChanged(int color) {
        this.listener.onColorChanged(color);
    }
}
