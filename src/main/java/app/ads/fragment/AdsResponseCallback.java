/*
 * Handles the reply to the app's own ad download: a parsed ad list is handed to
 * AdsFragment.bindAds, and a failed call hides the native container.
 */
package app.ads.fragment;

import android.view.View;

import com.garreza.cam.technology.app.ads.model.Ads;
import com.garreza.cam.technology.app.ads.model.AdsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsResponseCallback implements Callback<AdsResponse> {

    public final AdsFragment fragment;

    public AdsResponseCallback(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
        if (response.body() != null) {
            ArrayList<Ads> arrayAds = response.body().getArrayAds();
            if (arrayAds == null) return;
            String activityPackageName = fragment.hostActivity.getApplicationContext().getPackageName();
            // Only lists of one or two ads are bound. An empty list, or one with three or more
            // ads, leaves the views as they are.
            if (arrayAds.size() == 1) {
                fragment.bindAds(arrayAds.get(0));
            } else if (arrayAds.size() == 2) {
                // make sure ads has different package name than this app.
                if (arrayAds.get(0).getPackageName().equalsIgnoreCase(activityPackageName)) {
                    fragment.bindAds(arrayAds.get(1));
                } else {
                    fragment.bindAds(arrayAds.get(0));
                }
            }
        }
    }

    @Override
    public void onFailure(Call<AdsResponse> call, Throwable t) {
        fragment.nativeAdsContainer.setVisibility(View.GONE);
    }
}
