/*
 * Adapts the Facebook native ad listener to NativeAdCallback. It keeps the NativeAd it was built
 * for and passes that object to onAdLoaded, rather than the Ad the library passes in, so the
 * callback receives the NativeAd type. Errors become onAdFailed. Media, click and impression
 * events are ignored, and a null callback ignores all events.
 */
package ads.mediation.listeners.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import ads.mediation.listeners.NativeAdCallback;

/***
 * Forwards Facebook native ad events to the mediation callback, handing on the NativeAd itself.
 */
public final class FacebookNativeListener implements NativeAdListener {

    public final NativeAdCallback callback;
    public final NativeAd nativeAd;

    public FacebookNativeListener(NativeAdCallback callback, NativeAd nativeAd) {
        this.callback = callback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (callback != null)
            callback.onAdLoaded(nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (callback != null)
            callback.onAdFailed();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
