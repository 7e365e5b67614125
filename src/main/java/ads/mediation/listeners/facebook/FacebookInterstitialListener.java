/*
 * Adapts the Facebook interstitial listener to InterstitialCallback: dismissal becomes onClosed
 * and an error becomes onFailed. Display, load, click and impression events are dropped. A null
 * callback makes every event a no-op, so the listener can be attached without one.
 */
package ads.mediation.listeners.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import ads.mediation.listeners.InterstitialCallback;

/***
 * Forwards Facebook interstitial events to the mediation callback.
 */
public final class FacebookInterstitialListener implements InterstitialAdListener {

    public final InterstitialCallback callback;

    public FacebookInterstitialListener(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (callback != null)
            callback.onClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (callback != null)
            callback.onFailed();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
