/*
 * Opens the sticker fragment's blur options. It hides the shop button, resets the other option
 * panels, shows the blur panel and sets its bar from the sticker's current blur.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerBlurClickListener implements View.OnClickListener {
    public final StickerFragment stickerFragment;

    @Override
    public void onClick(View view) {
        // The fragment is reached through optionHolder.fragment and cast, so that holder must
        // point at a StickerFragment.
        StickerFragment fragment = (StickerFragment) this.stickerFragment.optionHolder.fragment;
        fragment.btnShopSticker.setVisibility(View.INVISIBLE);
        fragment.resetOptions();
        fragment.llOptionBlur.setVisibility(View.VISIBLE);
        int blurValue = fragment.stickerView.getBlurSticker();
        // Map the sticker blur (0..25) onto the seek bar range (0..100)
        if ((float) blurValue >= 25.0F) {
            blurValue = 100;
        } else if (blurValue > 0) {
            blurValue = blurValue * 4;
        } else {
            blurValue = 0;
        }
        fragment.sbBlur.setProgress(blurValue);
    }

    public StickerBlurClickListener(StickerFragment stickerFragment) {
        this.stickerFragment = stickerFragment;
    }
}
