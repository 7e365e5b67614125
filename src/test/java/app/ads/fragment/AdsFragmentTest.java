/*
 * Robolectric tests of AdsFragment's own-ads card, fed by a local stub HTTP server. serve writes
 * the JSON to an ads.json file in a temporary folder, starts the server on that folder and points
 * Download.baseUrl at it. show attaches a fresh fragment, and waitFor polls until the download on
 * another thread has brought the card to the expected visibility. stop shuts the server down and
 * clears the AdConfig singleton after each test.
 */
package app.ads.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.ads.network.Download;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import ads.mediation.listeners.AdConfig;
import stubserver.MyAdsServer;

@RunWith(RobolectricTestRunner.class)
public class AdsFragmentTest {
    private MyAdsServer server;

    @After
    public void stop() {
        if (server != null) server.server.stop(0);
        AdConfig.instance = null;
    }

    private void serve(String json) throws Exception {
        Path folder = Files.createTempDirectory("ads");
        Files.writeString(folder.resolve("ads.json"), json);
        // The URL uses the port the server reports, not the 0 it was given.
        server = new MyAdsServer(folder, 0);
        Download.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    private AdsFragment show(boolean downloadAds) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AppCompat widgets need an AppCompat theme to inflate.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        AdsFragment fragment = new AdsFragment();
        fragment.downloadAds = downloadAds;
        // commitNow runs the transaction at once, so the fragment's view and nativeAdsContainer
        // exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        return fragment;
    }

    private void waitFor(AdsFragment fragment, int visibility) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds. The sleep lets the background download
        // progress, and idle runs what it posted to the main thread. The assertion after the loop
        // fails if the visibility never arrives.
        for (int i = 0; i < 100 && fragment.nativeAdsContainer.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(visibility, fragment.nativeAdsContainer.getVisibility());
    }

    private static String ad(String name, String packageName) {
        return "{\"appName\":\"" + name + "\",\"packageName\":\"" + packageName + "\",\"description\":\"d\","
                + "\"iconLink\":\"\",\"coverLink\":\"\",\"actionText\":\"Install\"}";
    }

    @Test
    public void ownAdsCardShowsTheOtherAppAndOpensItsStorePage() throws Exception {
        // The first ad carries this app's own package. The card must skip it and show Collage, and
        // a tap must open that app's store page.
        serve("{\"arrayAds\":[" + ad("This app", "beautycam.technology.ltd.sweet.selfie.camera") + ","
                + ad("Collage", "com.example.collage") + "]}");
        AdsFragment fragment = show(true);
        waitFor(fragment, View.VISIBLE);
        assertEquals("Collage", ((TextView) fragment.rootView.findViewById(R.id.ad_headline)).getText().toString());
        fragment.rootView.performClick();
        Intent store = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.collage", store.getDataString());
    }

    @Test
    public void nativeSlotFallsBackToOwnAdsWhenNetworksFail() throws Exception {
        serve("{\"arrayAds\":[" + ad("Collage", "com.example.collage") + "]}");
        // With downloadAds false the native slot falls back to own ads, which shows up here as the
        // Install action text.
        AdsFragment fragment = show(false);
        waitFor(fragment, View.VISIBLE);
        assertEquals("Install", ((TextView) fragment.rootView.findViewById(R.id.ad_call_to_action)).getText().toString());
    }

    @Test
    public void emptyListOrFailureLeavesTheCardHidden() throws Exception {
        serve("{\"arrayAds\":[]}");
        AdsFragment fragment = show(true);
        // For an empty list there is no visibility change to wait for, so a fixed half second plus
        // idle gives the download time to finish.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, fragment.nativeAdsContainer.getVisibility());
        // A port with no server makes the download fail, and the card must end up GONE.
        Download.baseUrl = "http://127.0.0.1:1/";
        fragment = show(true);
        waitFor(fragment, View.GONE);
    }

    @Test
    public void downloadFinishingAfterTheCardLeftBindsNothing() throws Exception {
        serve("{\"arrayAds\":[" + ad("Collage", "com.example.collage") + "]}");
        AdsFragment fragment = show(true);
        // The fragment is removed before the download ends; once the download finishes, the
        // detached card must stay hidden.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, fragment.nativeAdsContainer.getVisibility());
    }
}
