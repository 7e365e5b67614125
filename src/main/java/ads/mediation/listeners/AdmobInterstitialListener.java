package ads.mediation.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/***
 * Internal class to manage network specific interstitial ad callbacks,
 * then forward to controling mediation classes.
 */
public final class AdmobInterstitialListener extends AdListener {

    public final InterstitialCallback listener;

    /***
     * Consructor with other mediation callbacks
     * @param listener External callback listener used to handle in other classes, can be null
     */
    public AdmobInterstitialListener(InterstitialCallback listener) {
        this.listener = listener;
    }

    /***
     * Forwards to the listener's onClosed, then requests a new interstitial ad.
     */
    @Override
    public void onAdClosed() {
        // The listener hears about the close before the reload starts. The reload runs even when
        // the listener is null.
        if(listener != null)
            listener.onClosed();
        AdManager.admobInterstitial.loadAd(new AdRequest.Builder().build());
    }
}
