/*
 * Routes a click to HomeActivity.pickImageAfterAd. It casts the fragment's clickListener to
 * HomeActivity and reads the view pager's current page. Pages 0 to 3 all call pickImageAfterAd
 * with 218 and the activity's host, and any other page does nothing.
 */
package app.editor.listeners;

import android.view.View;

import app.home.start.HomeActivity;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

public final class HomeTabClickListener implements View.OnClickListener {
   public final ImageFragment host;

   public HomeTabClickListener(ImageFragment host) {
      this.host = host;
   }

   @Override
   public final void onClick(View v) {
      // The cast throws ClassCastException if the listener is not a HomeActivity.
      HomeActivity homeActivity = (HomeActivity) host.clickListener;
     StartHomeActivity startHomeActivity = homeActivity.host;
      int position = homeActivity.viewPager.getCurrentItem();
      if (position == 0) {
         homeActivity.pickImageAfterAd(218, startHomeActivity);
      } else if (position == 1) {
         homeActivity.pickImageAfterAd(218, startHomeActivity);
      } else if (position == 2) {
         homeActivity.pickImageAfterAd(218, startHomeActivity);
      } else if (position == 3) {
         homeActivity.pickImageAfterAd(218, startHomeActivity);
      }

   }
}
