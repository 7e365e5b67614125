/*
 * Puts a finished effect thumbnail into its adapter row, then queues EffectLoadingHideRunnable for
 * the same row on the loading view.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

public final class EffectThumbRunnable implements Runnable {
    public final Bitmap bitmap;
    public final TypeEffectAdapter.ViewHolder viewHolder;

    @Override
    public void run() {
        TypeEffectAdapter.ViewHolder viewHolder = this.viewHolder;
        Bitmap bitmap = this.bitmap;
        viewHolder.imvEffect.setImageBitmap(bitmap);
        // The 100 ms delay counts from the moment the bitmap is set, not from when the render
        // started.
        viewHolder.imvLoading.postDelayed(new EffectLoadingHideRunnable(viewHolder), 100);
    }

    public EffectThumbRunnable(TypeEffectAdapter.ViewHolder viewHolder, Bitmap bitmap) {
        this.viewHolder = viewHolder;
        this.bitmap = bitmap;
    }
}
