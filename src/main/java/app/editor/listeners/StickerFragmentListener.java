package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Keeps a reference to the sticker fragment and declares no methods.
 */
public final class StickerFragmentListener implements StickerFragment.OnStickerListener {
    public final StickerFragment fragment;

    public StickerFragmentListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}
