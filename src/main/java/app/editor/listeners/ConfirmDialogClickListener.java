package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   public final MotionDrawFragment host;

   public ConfirmDialogClickListener(MotionDrawFragment host) {
      this.host = host;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
     MotionDrawFragment.CutCallback callback = this.host.listener;
      // With no listener set, the press does nothing. A set listener must be an
      // EditActivity.CutCallbackImpl, or the cast throws.
      if(callback != null) {
         ((EditActivity.CutCallbackImpl) callback).onConfirm();
      }

   }
}
