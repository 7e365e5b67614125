/*
 * Opens the rotate options of the sticker fragment held in optionHolder. The other options are
 * reset, the rotate panel is shown, and the Done and shop buttons are hidden.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerRotateClickListener implements View.OnClickListener {
    public final StickerFragment owner;

    @Override
    public void onClick(View v) {
        // The cast requires optionHolder.fragment to be a StickerFragment, or a ClassCastException
        // is thrown.
        StickerFragment stickerFragment = (StickerFragment) this.owner.optionHolder.fragment;
        stickerFragment.btnShopSticker.setVisibility(View.INVISIBLE);
        stickerFragment.resetOptions();
        stickerFragment.llOptionRotate.setVisibility(View.VISIBLE);
        stickerFragment.buttonDone.setVisibility(View.INVISIBLE);
        stickerFragment.btnShopSticker.setVisibility(View.INVISIBLE);
    }

    public StickerRotateClickListener(StickerFragment stickerFragment) {
        this.owner = stickerFragment;
    }
}
