package ads.mediation.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/***
 * Internal class to manage network specific native ad callbacks,
 * then forward to controling mediation classes.
 */
public final class AdmobNativeLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final NativeAdCallback listener;

    /***
     * Constructor with other mediation callbacks
     * @param listener External callback listener used to handle in other classes, can be null
     */
    public AdmobNativeLoadedListener(NativeAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The ad is handed on as a UnifiedNativeAd. Receivers of NativeAdCallback.onAdLoaded get
        // it as Object and must cast it back to use it.
        if(listener != null)
            listener.onAdLoaded(unifiedNativeAd);
    }
}
