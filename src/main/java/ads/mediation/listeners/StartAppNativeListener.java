package ads.mediation.listeners;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

/***
 * Internal class to manage network specific native ad callbacks,
 * then forward to controling mediation classes.
 */
public final class StartAppNativeListener implements AdEventListener {

    public final NativeAdCallback callback;

    /***
     * Constructor to set local callback
     *
     * @param callback External callback listener used to handle in other classes, can be null
     *
     */
    public StartAppNativeListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        if(callback != null)
            callback.onAdFailed();
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The ads are read from the shared AdManager.startAppNativeAd instance, not from the ad argument.
        ArrayList<NativeAdDetails> details = AdManager.startAppNativeAd.getNativeAds();
        // A response with no ads counts as a failure. When there are several, only the first one
        // is passed on.
        if(details.size() > 0) {
            if(callback != null)
                callback.onAdLoaded(details.get(0));
        } else {
            if(callback != null)
                callback.onAdFailed();
        }
    }
}
