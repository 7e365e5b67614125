/*
 * Handles the camera button: it shows an interstitial ad, then CameraAction checks permissions and
 * captures a photo whose result returns to the activity under request code 509.
 */
package app.home.start;

import android.view.View;

import ads.mediation.AdHelper;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

public final class CameraClick implements View.OnClickListener {
    public final HomeActivity host;

    public CameraClick(HomeActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        StartHomeActivity start = this.host.host;
        AdHelper.showInterstitialAd(start, new CameraAction(start, 509));
    }
}
