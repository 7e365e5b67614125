/*
 * Handles the feature button: it shows an ad, then picks a gallery image whose result returns
 * under request code 101.
 */
package app.home.start;

import android.view.View;

public final class FeatureClick implements View.OnClickListener {
    public final HomeActivity host;

    public FeatureClick(HomeActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.pickImageAfterAd(101, host.host);
    }
}
