package app.editor.listeners;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Integer callback with no action beyond reading {@link EditorConstants#defaultValue}.
 */
public final class NoOpIntCallback implements OnColorChangedListener {
    /**
     * A single shared stateless instance; reuse it wherever an integer callback should do nothing.
     */
    public static final NoOpIntCallback INSTANCE = new NoOpIntCallback();

    @Override
    public final void onColorChanged(int value) {
        int placeholder = EditorConstants.defaultValue;
    }
}
