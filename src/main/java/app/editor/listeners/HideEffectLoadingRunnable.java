package app.editor.listeners;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

public final class HideEffectLoadingRunnable implements Runnable {
   public final TypeEffectAdapter.ViewHolder holder;

   public HideEffectLoadingRunnable(TypeEffectAdapter.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void run() {
      // 4 is View.INVISIBLE: the spinner hides but keeps its space in the layout.
      this.holder.imvLoading.setVisibility(4);
   }
}
