/*
 * Toggles the bottom sticker panel on click with a 100 ms fade, using bottomStickerVisible as the
 * shared flag. Hiding fades alpha toward 0 and attaches StickerHideAnimatorListener. Showing fades
 * toward 1 with StickerShowAnimatorListener. The button icon switches to match, and the flag flips
 * after the animation starts.
 */
package app.editor.listeners;

import android.view.View;
import android.view.ViewPropertyAnimator;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerPanelToggleListener implements View.OnClickListener {
    public final StickerFragment fragment;

    @Override
    public final void onClick(View view) {
        StickerFragment stickerFragment = this.fragment;
        if (stickerFragment.bottomStickerVisible) {
            stickerFragment.layoutBottomSticker.animate().alpha(1.0f).start();
            ViewPropertyAnimator duration = stickerFragment.layoutBottomSticker.animate().alpha(0.0f).setDuration(100);

            duration.setListener(new StickerHideAnimatorListener(stickerFragment));
            duration.start();
            // The plain icon marks the panel as hidden, and ic_main_sticker_active marks it as
            // shown.
            stickerFragment.btnShopSticker.setImageResource(R.drawable.ic_main_sticker);
        } else {
            stickerFragment.layoutBottomSticker.animate().alpha(0.0f).start();
            ViewPropertyAnimator duration2 = stickerFragment.layoutBottomSticker.animate().alpha(1.0f).setDuration(100);

            duration2.setListener(new StickerShowAnimatorListener(stickerFragment));
            duration2.start();
            stickerFragment.btnShopSticker.setImageResource(R.drawable.ic_main_sticker_active);
        }
        // XOR with true flips the flag, so the next click takes the other branch.
        stickerFragment.bottomStickerVisible = true ^ stickerFragment.bottomStickerVisible;
    }

    public StickerPanelToggleListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}
