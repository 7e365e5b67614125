package app.editor.listeners;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

public final class HideEffectLoadingTask implements Runnable {
   public final TypeEffectAdapter.ViewHolder holder;

   public HideEffectLoadingTask(TypeEffectAdapter.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      // 4 is View.INVISIBLE, which hides the loading spinner but keeps its layout space.
      this.holder.imvLoading.setVisibility(4);
   }
}
