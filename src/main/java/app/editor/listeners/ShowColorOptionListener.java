/*
 * On click, hides the sticker fragment's shop button and reveals its colour option row. INVISIBLE
 * keeps the button's space in the layout, so the surrounding views do not shift.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class ShowColorOptionListener implements View.OnClickListener {

    public final StickerFragment fragment;

    @Override
    public final void onClick(View view) {
        StickerFragment stickerFragment = this.fragment;
        stickerFragment.btnShopSticker.setVisibility(View.INVISIBLE);
        stickerFragment.llOptionColor.setVisibility(View.VISIBLE);
    }

    public ShowColorOptionListener(StickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
