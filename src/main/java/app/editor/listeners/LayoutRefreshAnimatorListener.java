/*
 * Refreshes callout text on every animation frame by posting a CalloutTextRefresher for the
 * fragment to its content view.
 */
package app.editor.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

public final class LayoutRefreshAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final CalloutDetailsFragment fragment;

   public LayoutRefreshAnimatorListener(CalloutDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
     CalloutDetailsFragment fragment = this.fragment;
     View contentView = fragment.contentView;
      // Frames that arrive while there is no content view are skipped. Posting runs the refresh
      // later on the view's UI thread, not inside the frame callback.
      if(contentView != null) {
         contentView.post(new CalloutTextRefresher(fragment));
      }

   }
}
