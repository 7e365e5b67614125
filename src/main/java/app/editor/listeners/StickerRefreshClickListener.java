/*
 * Calls the sticker fragment's refresh when the view is clicked; the clicked view is not used.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerRefreshClickListener implements View.OnClickListener {
   public final StickerFragment fragment;

   public StickerRefreshClickListener(StickerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.refresh();
   }
}
