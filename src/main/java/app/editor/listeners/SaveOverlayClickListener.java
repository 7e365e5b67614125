/*
 * Commits the overlay result. When AppUtils.canCommit allows it for the activity, the overlay
 * view's bitmap is added to the EditActivity's history and the fragment closes. Otherwise a short
 * toast is shown and the fragment stays open.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.fragment.OverlayListFragment;

public final class SaveOverlayClickListener implements View.OnClickListener {
   public final OverlayListFragment fragment;

   public SaveOverlayClickListener(OverlayListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
     OverlayListFragment fragment = this.fragment;
      if(AppUtils.canCommit(fragment.getActivity())) {
         ((EditActivity)fragment.getActivity()).addBitmapToHistory(fragment.overlayView.bitmap);
         fragment.close();
      } else {
        String msg = "Don't save image!!!";
         Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
      }

   }
}
