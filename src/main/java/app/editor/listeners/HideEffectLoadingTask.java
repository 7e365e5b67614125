package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

public final class HideEffectLoadingTask implements Runnable {
   public final TypeEffectAdapter.ViewHolder holder;

   public HideEffectLoadingTask(TypeEffectAdapter.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      // INVISIBLE hides the loading spinner but keeps its layout space, so the row does not shift.
      this.holder.imvLoading.setVisibility(View.INVISIBLE);
   }
}
