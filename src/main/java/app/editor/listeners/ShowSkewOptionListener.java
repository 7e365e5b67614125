/*
 * Switches the sticker tool into skew mode. The other option panels are reset, the skew panel is
 * shown and the shop button hidden; a new StretchView built from the saved sticker bitmap is added
 * to the eraser frame and takes over the sticker's alpha, while done and cancel are hidden.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

import stretch.view.StretchView;

public final class ShowSkewOptionListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public ShowSkewOptionListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        StickerFragment stickerFragment = this.fragment;
        stickerFragment.resetOptions();
        stickerFragment.llOptionSkew.setVisibility(View.VISIBLE);
        stickerFragment.btnShopSticker.setVisibility(View.INVISIBLE);
        // the stretch view takes over drawing; the sticker itself is hidden meanwhile
        stickerFragment.stretchView = new StretchView(stickerFragment.hostContext, stickerFragment.stickerView, stickerFragment.stickerView.getSavedStickerBitmap(), false);
        stickerFragment.stretchView.setBitmapAlpha(stickerFragment.stickerView.getBitmapAlpha());
        // Alpha is copied before the sticker's is zeroed, so the stretch view keeps the visible
        // level.
        stickerFragment.stickerView.setBitmapAlpha(0);
        stickerFragment.flEraserSticker.setVisibility(View.VISIBLE);
        stickerFragment.flEraserSticker.addView(stickerFragment.stretchView);
        stickerFragment.buttonDone.setVisibility(View.INVISIBLE);
        stickerFragment.buttonCancel.setVisibility(View.INVISIBLE);
    }
}
