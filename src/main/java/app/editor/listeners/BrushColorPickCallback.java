package app.editor.listeners;

import android.widget.ImageButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * The colour result of the brush dialog's colour button: a picked colour goes to the button and
 * the brush preview (DrawColorListener).
 */
public final class BrushColorPickCallback implements DrawImageFragment.OnColorChangeListener {
    public final DrawImageFragment fragment;
    public final ImageButton button;
    public final DrawColorListener listener;

    public BrushColorPickCallback(DrawImageFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
        this.listener = new DrawColorListener(fragment, button);
    }

    @Override
    public void onColorChanged(int color) {
        this.listener.onColorChanged(color);
    }
}
