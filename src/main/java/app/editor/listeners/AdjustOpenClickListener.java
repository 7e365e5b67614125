/*
 * Opens the adjust screen for the selected sticker. A click finds the sticker fragment through its
 * controller and builds an AdjustFragment in sticker mode that holds the selected bitmap. It then
 * shows that fragment through the EditActivity. Nothing happens while no sticker view exists.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.AdjustFragment;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;
import common.utils.app.AppUtils;

public final class AdjustOpenClickListener implements View.OnClickListener {
  public final StickerFragment fragment;

   public AdjustOpenClickListener(StickerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
     // The fragment comes from the controller, not from the field, and the cast throws if the
     // controller holds another fragment type.
     StickerFragment stickerFragment = (StickerFragment) fragment.stickerController.fragment;
      if (stickerFragment.stickerView != null) {
         AdjustFragment adjustFragment = AdjustFragment.newInstance(null, null);
         adjustFragment.mode = AdjustFragment.MODE_STICKER;
         adjustFragment.setImage(stickerFragment.stickerView.selectedBitmap);
         // The fragment is shown only when AppUtils.canCommit allows it for the activity;
         // otherwise the built AdjustFragment is dropped.
         if (AppUtils.canCommit(stickerFragment.activity)) {
            ((EditActivity)stickerFragment.activity).showFragment(adjustFragment,
                    "adjustFragment");
         }
      }

   }
}
