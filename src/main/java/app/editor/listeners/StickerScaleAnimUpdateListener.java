/*
 * Animation callback that scales the sticker matrix to each animated absolute scale around the
 * canvas view's pivot, then applies the matrix and redraws.
 */
package app.editor.listeners;

import android.animation.ValueAnimator;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerScaleAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.CanvasView holder;

    public StickerScaleAnimUpdateListener(StickerFragment.CanvasView holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valuer) {
        StickerFragment.CanvasView holder = this.holder;
        float value = (Float) valuer.getAnimatedValue();
        // postScale multiplies, so only the ratio to the last value is applied: going from 1.5 to
        // 1.8 posts 1.2. currentScale must equal the matrix's scale when the animation starts.
        float f = value / holder.currentScale;
        holder.currentScale = value;
        holder.fragment.matrix.postScale(f, f, holder.pivotX, holder.pivotY);
        holder.applyMatrix();
        holder.invalidate();
    }
}
