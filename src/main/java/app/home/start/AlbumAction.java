/*
 * Opens the album screen from the stored activity when onClose fires; AlbumClick hands this object
 * to the interstitial ad as its close listener.
 */
package app.home.start;

import android.app.Activity;
import android.content.Intent;

import ads.mediation.listeners.CloseListener;

import com.garreza.cam.technology.app.home.album.AlbumActivity;

public final class AlbumAction implements CloseListener {
    public final Activity activity;

    public AlbumAction(Activity act) {
        this.activity = act;
    }

    @Override
    public final void onClose() {
        activity.startActivity(new Intent(activity, AlbumActivity.class));
    }
}
