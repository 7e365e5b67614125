/*
 * Robolectric tests of how AdHelper walks its ordered list of ad networks. An interstitial action,
 * a banner container and a native-ad callback must each get a single final outcome once every
 * network in AdConfig's list has failed. Network order and ids stored in shared preferences must
 * also reach AdConfig. Each test writes the order into the AdConfig singleton, and reset clears it
 * and the cached ads in AdManager afterwards.
 */
package ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import ads.mediation.listeners.AdConfig;
import ads.mediation.listeners.AdManager;
import ads.mediation.listeners.NativeAdCallback;
import ads.mediation.listeners.NativeChainCallback;
import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AdChainTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int closes;

    /**
     * These fields are static, so without this a config or cached ad from one test would carry
     * into the next.
     */
    @After
    public void reset() {
        AdConfig.instance = null;
        AdManager.admobInterstitial = null;
        AdManager.startAppAd = null;
        AdManager.startAppNativeAd = null;
    }

    private void networks(String... names) {
        AdConfig.getInstance().networks = new ArrayList<>(Arrays.asList(names));
    }

    @Test
    public void interstitialActionRunsOnceWhenEveryNetworkFails() {
        // The action must run exactly once after both networks fail, not once per network; with
        // the list set to null it still runs once more.
        networks("am", "sa");
        AdHelper.initializeAds(activity, "ad_settings", true, false, true);
        AdHelper.showInterstitialAd(activity, () -> closes++);
        assertEquals(1, closes);
        AdConfig.getInstance().networks = null;
        AdHelper.showInterstitialAd(activity, () -> closes++);
        assertEquals(2, closes);
    }

    @Test
    public void storedNetworkOrderAndIdsReachTheConfig() {
        // Uses the same preferences name that initializeAds is given; the list is stored as a JSON
        // array, and its order sa, am must survive.
        activity.getSharedPreferences("ad_settings", 0).edit()
                .putString("ad_type_list", "[\"sa\",\"am\"]").putString("am_in", "stored-id").commit();
        AdHelper.initializeAds(activity, "ad_settings", false, false, false);
        assertEquals(Arrays.asList("sa", "am"), AdConfig.getInstance().networks);
        assertEquals("stored-id", AdConfig.getInstance().getInterstitialId(activity));
        // Puts a fixed value into the static key at the end, since static fields outlive the test.
        AppConfig.AdKeys.adMobInterstitialId = "admob_interstitial_id";
    }

    @Test
    public void bannerContainerHidesWhenEveryNetworkFails() {
        networks("am", "sa");
        AdHelper.initStartApp(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdHelper.showBannerAd(activity, container, 1);
        // Runs work posted to the main thread, so the asynchronous failures are handled before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void nativeChainReportsFailureAfterTheLastNetwork() {
        // The chain starts at sa and must end after the third entry, xx, with a single onAdFailed
        // call; onAdLoaded throws, so any load fails the test.
        networks("sa", "am", "xx");
        final int[] failures = {0};
        NativeAdCallback callback = new NativeAdCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                throw new AssertionError("no network loads an ad");
            }

            @Override
            public void onAdFailed() {
                failures[0]++;
            }
        };
        AdHelper.loadNativeAd(activity, "sa", new NativeChainCallback(callback, activity));
        assertEquals(1, failures[0]);
        assertNull(AdManager.startAppNativeAd);
    }
}
