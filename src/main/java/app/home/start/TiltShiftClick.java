package app.home.start;

import android.view.View;

/**
 * Opens the gallery picker behind an ad, and results arrive under request code 211.
 * The editor opens the picked photo in its tilt-shift tool.
 */
public final class TiltShiftClick implements View.OnClickListener {
    public final HomeActivity host;

    public TiltShiftClick(HomeActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.pickImageAfterAd(211, host.host);
    }
}
