package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;

import f.f.a.e_2;

public final class BorderListener implements e_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final BorderListener INSTANCE = new BorderListener();

    @Override
    public final void a(int mColor) {
        int currentColor = BorderBitmapFragment.currentColor;
    }
}
