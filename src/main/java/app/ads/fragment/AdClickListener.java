/*
 * Handles a click on an ad by starting an ACTION_VIEW intent for the package name taken from the
 * Ads model. The market: scheme is tried first; if no installed app handles it,
 * ActivityNotFoundException sends the same package to the https store page. Both intents are
 * started through the fragment, so the fragment must be attached when the click arrives.
 */
package app.ads.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garreza.cam.technology.app.ads.model.Ads;

/**
 * Opens the store page of the advertised app, in the store app or else in the browser.
 */
public class AdClickListener implements View.OnClickListener {
    public final AdsFragment fragment;
    public final Ads ads;

    public AdClickListener(AdsFragment fragment, Ads ads) {
        this.fragment = fragment;
        this.ads = ads;
    }

    @Override
    public void onClick(View view) {
        String packageName = ads.getPackageName();
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
