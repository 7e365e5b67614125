/*
 * Animator listener that hides the sticker fragment's bottom layout once the animation ends.
 */
package app.editor.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public class StickerHideAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public StickerHideAnimatorListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // 4 is View.INVISIBLE, so the layout is hidden but still keeps its space.
        this.fragment.layoutBottomSticker.setVisibility(4);
    }
}
