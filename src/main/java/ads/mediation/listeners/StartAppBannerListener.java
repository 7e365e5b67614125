package ads.mediation.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.startapp.sdk.ads.banner.BannerListener;

/***
 * Internal class to manage network specific banner ad callbacks,
 * then forward to controling mediation classes.
 */
public final class StartAppBannerListener implements BannerListener {

    public final BannerCallback callback;
    public final ViewGroup container;

    /***
     * Constructor with other mediation callbacks
     * @param callback External callback listener used to handle in other classes, can be null
     * @param container The view hidden when the ad fails
     */
    public StartAppBannerListener(BannerCallback callback, ViewGroup container) {
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onReceiveAd(View view) {
        if(callback != null)
            callback.onLoaded();
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // Hidden before the callback runs so a chain step can make it visible again for the next
        // network. onReceiveAd leaves visibility unchanged.
        container.setVisibility(View.GONE);
        if(callback != null)
            callback.onFailed();
    }

    /**
     * Clicks and impressions are not forwarded, because BannerCallback has no event for them.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onImpression(View view) {

    }
}
