package app.editor.listeners;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

public final class HideEffectLoadingAction implements Runnable {
   public final TypeEffectAdapter.ViewHolder holder;

   public HideEffectLoadingAction(TypeEffectAdapter.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      // 4 is View.INVISIBLE: the loading spinner is hidden but still takes up space.
      this.holder.imvLoading.setVisibility(4);
   }
}
