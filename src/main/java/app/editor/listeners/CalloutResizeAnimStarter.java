/*
 * When the animator it listens to ends, it starts a second 200 ms animator running from 0 to 20.
 * That animator's frames go to TextResizeAnimListener, which reaches the callout fragment through
 * this starter.
 */
package app.editor.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

public class CalloutResizeAnimStarter extends AnimatorListenerAdapter {

    public final CalloutDetailsFragment fragment;

    public CalloutResizeAnimStarter(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // chain a second animation once this one ends
        ValueAnimator buttonAnimator = ValueAnimator.ofFloat(0.0f, 20.0f);
        buttonAnimator.setDuration(200);
        buttonAnimator.addUpdateListener(new TextResizeAnimListener(this));
        buttonAnimator.start();
    }
}
