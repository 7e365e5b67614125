/*
 * Handles the album button: it takes the real activity from the HomeActivity wrapper and shows an
 * interstitial ad with AlbumAction as the close listener, so the album opens afterwards.
 */
package app.home.start;

import android.view.View;

import ads.mediation.AdHelper;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

public final class AlbumClick implements View.OnClickListener {
    public final HomeActivity host;

    public AlbumClick(HomeActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        StartHomeActivity start = this.host.host;
        AdHelper.showInterstitialAd(start, new AlbumAction(start));
    }
}
