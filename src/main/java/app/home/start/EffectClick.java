package app.home.start;

import android.view.View;

/**
 * Opens the gallery picker behind an ad, and results arrive under request code 2042.
 * The editor opens the picked photo in its effect tool.
 */
public final class EffectClick implements View.OnClickListener {
    public final HomeActivity host;

    public EffectClick(HomeActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.pickImageAfterAd(2042, host.host);
    }
}
