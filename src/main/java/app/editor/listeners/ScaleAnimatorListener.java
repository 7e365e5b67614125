/*
 * Applies a running scale animation to the sticker fragment's matrix one frame at a time. Each
 * frame scales around the stored pivot, refreshes the bounds and redraws.
 */
package app.editor.listeners;

import android.animation.ValueAnimator;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.ScaleState scaleState;

    public ScaleAnimatorListener(StickerFragment.ScaleState scaleState) {
        this.scaleState = scaleState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StickerFragment.ScaleState scaleState = this.scaleState;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // Scale relative to the value applied on the previous frame
        float scaleDelta = floatValue / scaleState.currentScale;
        scaleState.currentScale = floatValue;
        scaleState.fragment.matrix.postScale(scaleDelta, scaleDelta, scaleState.pivotX, scaleState.pivotY);
        scaleState.refreshBounds();
        scaleState.invalidate();
    }
}
