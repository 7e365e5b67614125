/*
 * Animator listener that, when the animation ends, shows the sticker fragment's bottom layout and
 * raises it above its sibling views.
 */
package app.editor.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public class StickerShowAnimatorListener extends AnimatorListenerAdapter {
    public final StickerFragment fragment;

    public StickerShowAnimatorListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // 0 is View.VISIBLE; bringToFront comes next, so the layout is drawn over its siblings.
        this.fragment.layoutBottomSticker.setVisibility(0);
        this.fragment.layoutBottomSticker.bringToFront();
    }
}
