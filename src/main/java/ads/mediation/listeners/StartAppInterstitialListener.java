package ads.mediation.listeners;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/***
 * Internal class to manage network specific interstitial ad callbacks,
 * then forward to controling mediation classes.
 */
public final class StartAppInterstitialListener implements AdDisplayListener {

    public final InterstitialCallback callback;

    /***
     * Constructor with other mediation callbacks
     * @param callback External callback listener used to handle in other classes, can be null
     */
    public StartAppInterstitialListener(InterstitialCallback callback) {
        this.callback = callback;
    }

    /**
     * Only hiding and failing are forwarded. InterstitialCallback has no events for display or
     * click.
     */
    @Override
    public void adHidden(Ad ad) {
        if(callback != null)
            callback.onClosed();
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // An ad that is not displayed counts as a failure, which lets a chain callback try the
        // next network.
        if(callback != null)
            callback.onFailed();
    }

    @Override
    public void adClicked(Ad ad) {

    }
}
