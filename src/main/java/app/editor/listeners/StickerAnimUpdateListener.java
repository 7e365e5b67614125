package app.editor.listeners;

import android.animation.ValueAnimator;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.CanvasView holder;

    public StickerAnimUpdateListener(StickerFragment.CanvasView holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        StickerFragment.CanvasView holder = this.holder;
        float value = (Float) animation.getAnimatedValue();
        float[] values = new float[9];
        holder.fragment.matrix.getValues(values);
        // Index 5 is Matrix.MTRANS_Y, so only the vertical translation follows the animation.
        // Scale and horizontal translation keep their current values.
        values[5] = value;
        holder.fragment.matrix.setValues(values);
        holder.applyMatrix();
        holder.invalidate();
    }
}
