/*
 * Animates a sticker canvas's horizontal offset. Each frame copies the fragment's matrix values
 * and overwrites index 2, which Android's Matrix uses for X translation, with the animated value.
 * It then writes the values back, updates the canvas matrix and redraws.
 */
package app.editor.listeners;

import android.animation.ValueAnimator;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerMatrixAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final StickerFragment.CanvasView holder;

   public StickerMatrixAnimatorListener(StickerFragment.CanvasView holder) {
      this.holder = holder;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
     StickerFragment.CanvasView holder = this.holder;
      // The animator must produce Float values, or this cast throws.
      float value = ((Float) animator.getAnimatedValue()).floatValue();
      float[] values = new float[9];
     StickerFragment stickerFragment = holder.stickerFragment;
      stickerFragment.matrix.getValues(values);
      values[2] = value;
      holder.stickerFragment.matrix.setValues(values);
      holder.updateMatrix();
      holder.invalidate();
   }
}
