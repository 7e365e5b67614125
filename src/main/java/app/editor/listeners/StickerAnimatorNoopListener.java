/*
 * Animator listener whose constructor ignores the AnimationHelper and whose end callback only
 * calls the superclass, so nothing else happens when the animation ends.
 */
package app.editor.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public class StickerAnimatorNoopListener extends AnimatorListenerAdapter {
    public StickerAnimatorNoopListener(StickerFragment.AnimationHelper animationHelper) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
