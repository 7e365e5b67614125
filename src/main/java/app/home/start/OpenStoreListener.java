/*
 * A dialog button handler that searches the store app for the publisher name from resources and
 * falls back to the store's web page when no app handles the market scheme.
 */
package app.home.start;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

/**
 * Opens the developer's page in the store app, or else in the browser.
 */
public final class OpenStoreListener implements DialogInterface.OnClickListener {
    public final HomeActivity host;
    public final StartHomeActivity activity;

    public OpenStoreListener(HomeActivity host, StartHomeActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Encoded so spaces and symbols in the name stay valid inside a query string.
        String developer = Uri.encode(activity.getString(R.string.store_developer_name));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developer)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity takes the market URI; the web page gets the same
            // encoded name as its id.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developer)));
        }
    }
}
