package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

import f.f.a.e_2;

/**
 * Colour callback that ignores its argument. It has no state, so a single shared instance is used.
 */
public final class TextNoopListener implements e_2 {
    public static final TextNoopListener INSTANCE = new TextNoopListener();

    @Override
    public final void a(int color) {
        int defaultFlag = TextFragment.DEFAULT_FLAG;
    }
}
