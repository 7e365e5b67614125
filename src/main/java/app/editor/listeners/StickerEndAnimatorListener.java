package app.editor.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Does nothing when the animation ends, and the helper argument is not kept.
 */
public class StickerEndAnimatorListener extends AnimatorListenerAdapter {
    public StickerEndAnimatorListener(StickerFragment.AnimationHelper helper) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
