package app.editor.listener.sticker;

import androidx.fragment.app.Fragment;

/**
 * Holds the sticker screen for the listeners that reach it through a holder.
 */
public class StickerHolder {
    public Fragment fragment;

    public StickerHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
