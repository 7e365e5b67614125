package app.home.start;

import android.view.View;

/**
 * Opens the gallery picker behind an ad, and results arrive under request code 101.
 */
public final class FeatureClick implements View.OnClickListener {
    public final HomeActivity host;

    public FeatureClick(HomeActivity host2) {
        this.host = host2;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity host2 = this.host;
        host2.pickImageAfterAd(101, host2.host);
    }
}
