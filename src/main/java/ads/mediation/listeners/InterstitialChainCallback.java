package ads.mediation.listeners;

import android.content.Context;

import ads.mediation.AdHelper;

/***
 * Internal class to manage network specific interstitial ad callbacks,
 * when an interstitial ad fails, the chain process loads the next network in the chain.
 */
public final class InterstitialChainCallback implements InterstitialCallback {

    public final CloseListener closeListener;
    public final Context context;
    public final boolean hideAds;
    /**
     * Gets the third network's events directly. The first two networks report through this class
     * and its nested callback.
     */
    public final InterstitialCallback fallback;

    /***
     * Constructor for the external callback and the calling network properties
     *
     * @param closeListener External callback listener used to handle in the calling classes
     * @param context The context used for the network calls
     * @param hideAds Passed on to AdHelper.showInterstitial, where true skips the ad
     * @param fallback Callback used for the third network in the chain
     */
    public InterstitialChainCallback(CloseListener closeListener, Context context, boolean hideAds, InterstitialCallback fallback) {
        this.closeListener = closeListener;
        this.context = context;
        this.hideAds = hideAds;
        this.fallback = fallback;
    }

    @Override
    public void onClosed() {
        if(closeListener != null)
            closeListener.onClose();
    }

    /***
     * On failure the second and then the third network from the config
     * are tried. When no further network is configured, the close listener
     * is called.
     */
    @Override
    public void onFailed() {
        if (AdConfig.getInstance().networks.size() > 1) {
            // The retry always uses position 1 and then position 2, whichever network just failed.
            AdHelper.showInterstitial(context, hideAds, AdConfig.getInstance().networks.get(1), new InterstitialCallback() {
                @Override
                public void onClosed() {
                    if(closeListener != null)
                        closeListener.onClose();
                }

                @Override
                public void onFailed() {
                    if (AdConfig.getInstance().networks.size() > 2) {
                        // After this hand-off, close and failure events go to fallback instead of
                        // closeListener.
                        AdHelper.showInterstitial(context, hideAds, AdConfig.getInstance().networks.get(2), fallback);
                    } else {
                        if(closeListener != null)
                            closeListener.onClose();
                    }
                }
            });
        } else {
            // Running out of networks is reported as a close, the same way CloseCallbackAdapter
            // treats a failure.
            if(closeListener != null)
                closeListener.onClose();
        }
    }
}
