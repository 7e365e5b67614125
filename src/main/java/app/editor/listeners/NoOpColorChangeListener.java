package app.editor.listeners;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Integer callback with no action beyond reading {@link EditorConstants#defaultValue}.
 */
public final class NoOpColorChangeListener implements OnColorChangedListener {
    /**
     * A single shared stateless instance; reuse it wherever an integer callback should do nothing.
     */
    public static final NoOpColorChangeListener INSTANCE = new NoOpColorChangeListener();

    @Override
    public final void onColorChanged(int value) {
        int placeholder = EditorConstants.defaultValue;
    }
}
