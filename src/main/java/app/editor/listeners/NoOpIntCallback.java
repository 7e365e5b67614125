package app.editor.listeners;

import f.f.a.e_2;

/**
 * Integer callback with no action beyond reading {@link EditorConstants#defaultValue}.
 */
public final class NoOpIntCallback implements e_2 {
    /**
     * A single shared stateless instance; reuse it wherever an integer callback should do nothing.
     */
    public static final NoOpIntCallback INSTANCE = new NoOpIntCallback();

    @Override
    public final void a(int value) {
        int placeholder = EditorConstants.defaultValue;
    }
}
