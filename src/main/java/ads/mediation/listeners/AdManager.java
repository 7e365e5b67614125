/*
 * Keeps one interstitial per ad network in static fields, so an ad loaded by one call can be read
 * by a later one. It also adds banners from the com.facebook.ads library into a container and
 * wraps Log with one tag. Each load method builds a new ad object, stores it in its field and
 * starts loading. The result arrives later through the ad library, so a field can hold an ad that
 * is still loading or has failed, and a new load replaces the stored object.
 */
package ads.mediation.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;

/***
 * Holds the loaded ad objects of each network between calls, and logs for the ad layer.
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /**
     * Each stays null until its load method runs with a non-empty id (StartApp needs no id).
     */
    public static InterstitialAd admobInterstitial;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static StartAppAd startAppAd;
    public static StartAppNativeAd startAppNativeAd;

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logWarningWithCause(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    public static void logError(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void loadAdmobInterstitial(Context context, String unitId) {
        // A null or empty id leaves the field as it was, so an ad loaded earlier stays in place;
        // the Facebook load has the same guard.
        if (unitId == null || unitId.equals("")) return;
        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(unitId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void loadFacebookInterstitial(Context context, String placementId) {
        if (placementId == null || placementId.equals("")) return;
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, placementId);
        facebookInterstitial.loadAd();
    }

    /**
     * No id is checked here; the StartApp object is built from the context alone.
     */
    public static void loadStartAppInterstitial(Context context) {
        startAppAd = new StartAppAd(context);
        startAppAd.loadAd();
    }

    /**
     * Only delegates, with the same guard and effect as loadAdmobInterstitial.
     */
    public static void initInterstitial(Context context, String unitId) {
        loadAdmobInterstitial(context, unitId);
    }

    public static void initFacebookInterstitial(Context context, String placementId) {
        loadFacebookInterstitial(context, placementId);
    }

    /***
     * Adds a Facebook banner to container: type 2 is a 250 dp rectangle, any other a 50 dp banner.
     */
    public static void loadBanner(Context context, final ViewGroup container, int type, String placementId, final BannerCallback callback) {
        AdView banner = new AdView(context, placementId, type == 2 ? AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_50);
        banner.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Hiding the container on failure stops an empty slot from taking space; nothing
                // here makes it visible again on a later load.
                container.setVisibility(View.GONE);
                if (callback != null)
                    callback.onFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The view is attached before loadAd, so it fills in place when the ad arrives; a null
        // callback is skipped on both outcomes.
        container.addView(banner);
        banner.loadAd();
    }
}
