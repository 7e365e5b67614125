package ads.mediation.listeners;

import android.content.Context;

import ads.mediation.AdHelper;

/***
 * Internal class to manage network specific native ad callbacks,
 * when a native ad fails, the chain process loads the next network in the chain.
 */
public final class NativeChainCallback implements NativeAdCallback {

    public final NativeAdCallback callback;
    public final Context context;

    /***
     * Constructor for the external callback and the calling network properties
     * @param callback External callback listener used to handle in the calling classes
     * @param context The context used for the network calls
     */
    public NativeChainCallback(NativeAdCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The object's type depends on the network that loaded it, for example UnifiedNativeAd or
        // NativeAdDetails.
        if(callback != null)
            callback.onAdLoaded(ad);
    }

    @Override
    public void onAdFailed() {
        if (AdConfig.getInstance().networks.size() > 1) {
            // Retries read fixed positions 1 and 2 of the network list, not the position after the
            // one that failed.
            AdHelper.loadNativeAd(context, AdConfig.getInstance().networks.get(1), new NativeAdCallback() {
                @Override
                public void onAdLoaded(Object ad) {
                    if(callback != null)
                        callback.onAdLoaded(ad);
                }

                @Override
                public void onAdFailed() {
                    if (AdConfig.getInstance().networks.size() > 2) {
                        // The outer callback is passed on directly, so a third failure reaches it
                        // without another retry.
                        AdHelper.loadNativeAd(context, AdConfig.getInstance().networks.get(2), callback);
                    }
                    else {
                        if(callback != null)
                            callback.onAdFailed();
                    }
                }
            });
        } else {
            if(callback != null)
                callback.onAdFailed();
        }
    }
}
