/*
 * Closes the sticker fragment when the cancel button is clicked, with the clicked view ignored.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Leaves the sticker screen without changing the photo.
 */
public final class StickerCancelClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public StickerCancelClickListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the apply listener, no applySticker call comes before closing.
        this.fragment.closeFragment();
    }
}
