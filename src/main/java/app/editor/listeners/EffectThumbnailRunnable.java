package app.editor.listeners;

import android.graphics.Bitmap;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

public final class EffectThumbnailRunnable implements Runnable {
    public final TypeEffectAdapter.ViewHolder holder;
    public final Bitmap bitmap;

    public EffectThumbnailRunnable(TypeEffectAdapter.ViewHolder vh, Bitmap bmp) {
        holder = vh;
        bitmap = bmp;
    }

    @Override
    public final void run() {
        holder.imvEffect.setImageBitmap(bitmap);
        // Posting on a view runs HideEffectLoadingTask on the UI thread 100 ms after the thumbnail is
        // set.
        holder.imvLoading.postDelayed(new HideEffectLoadingTask(holder), 100L);
    }
}
