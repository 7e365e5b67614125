package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerSelectListener implements f.f.a.e_2 {
    /**
     * Shared stateless instance; selection events change no state here.
     */
    public static final StickerSelectListener INSTANCE = new StickerSelectListener();

    @Override
    public final void a(int color) {
        int mode = StickerFragment.stickerMode;
    }
}
