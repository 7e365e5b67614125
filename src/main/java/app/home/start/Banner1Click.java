package app.home.start;

import android.view.View;

/**
 * Opens the gallery picker behind an ad, and results arrive under request code 211.
 */
public final class Banner1Click implements View.OnClickListener {
    public final HomeActivity host;

    public Banner1Click(HomeActivity host2) {
        this.host = host2;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity host2 = this.host;
        host2.runWithStoragePermission(211, host2.host);
    }
}
