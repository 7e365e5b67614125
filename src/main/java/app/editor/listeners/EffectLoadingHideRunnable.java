/*
 * Runnable that hides an effect row's loading image with INVISIBLE rather than GONE, so the row
 * keeps that image's layout space.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

public final class EffectLoadingHideRunnable implements Runnable {
    public final TypeEffectAdapter.ViewHolder holder;

    public EffectLoadingHideRunnable(TypeEffectAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        this.holder.imvLoading.setVisibility(View.INVISIBLE);
    }
}
