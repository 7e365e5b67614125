/*
 * Accepts colour selections and ignores them: the callback sets no field and forwards nothing.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class NoOpStickerColorListener implements com.flask.colorpicker.OnColorSelectedListener {
    /**
     * Shared stateless instance; selection events change no state here.
     */
    public static final NoOpStickerColorListener INSTANCE = new NoOpStickerColorListener();

    @Override
    public final void onColorSelected(int color) {
        int mode = StickerFragment.stickerMode;
    }
}
