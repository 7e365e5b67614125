/*
 * Animation callback that moves the sticker fragment's shared matrix vertically to each animated
 * value, then has the canvas view apply the matrix and redraw. The value is written as an absolute
 * translation, not added to the current one, so the animator's values must be target positions.
 */
package app.editor.listeners;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.CanvasView holder;

    public StickerAnimUpdateListener(StickerFragment.CanvasView holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        StickerFragment.CanvasView holder = this.holder;
        // getAnimatedValue is cast to Float, so this listener must be attached to a float
        // animator.
        float value = (Float) animation.getAnimatedValue();
        float[] values = new float[9];
        holder.fragment.matrix.getValues(values);
        // Only the vertical translation follows the animation.
        // Scale and horizontal translation keep their current values.
        values[Matrix.MTRANS_Y] = value;
        holder.fragment.matrix.setValues(values);
        holder.applyMatrix();
        holder.invalidate();
    }
}
