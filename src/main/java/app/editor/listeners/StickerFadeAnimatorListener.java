package app.editor.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Adds nothing to the base end callback, and the helper argument is not kept.
 */
public class StickerFadeAnimatorListener extends AnimatorListenerAdapter {

    public StickerFadeAnimatorListener(StickerFragment.AnimationHelper helper) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

    }

}
