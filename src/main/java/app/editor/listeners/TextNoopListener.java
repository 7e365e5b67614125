package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Colour callback that ignores its argument. It has no state, so a single shared instance is used.
 */
public final class TextNoopListener implements OnColorChangedListener {
    public static final TextNoopListener INSTANCE = new TextNoopListener();

    @Override
    public final void onColorChanged(int color) {
        int defaultFlag = TextFragment.DEFAULT_FLAG;
    }
}
