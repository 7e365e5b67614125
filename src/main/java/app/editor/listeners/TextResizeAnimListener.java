/*
 * Posts an AutoResizeTextRunnable to the holder's selected callout on each ValueAnimator frame, so
 * the text refresh runs on that view's message queue. Frames are skipped while no callout is
 * selected.
 */
package app.editor.listeners;

import android.animation.ValueAnimator;
import android.view.View;

public final class TextResizeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CalloutResizeAnimStarter holder;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.holder.fragment.selectedCallout;
        if (view != null) {
            view.post(new AutoResizeTextRunnable(this.holder));
        }
    }

    public TextResizeAnimListener(CalloutResizeAnimStarter textItemHolder) {
        this.holder = textItemHolder;
    }
}
