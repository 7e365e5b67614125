package app.home.start;

import android.view.View;

/**
 * Opens the gallery picker behind an ad, and results arrive under request code 2042.
 */
public final class Banner2Click implements View.OnClickListener {
    public final HomeActivity host;

    public Banner2Click(HomeActivity host2) {
        this.host = host2;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity host2 = this.host;
        host2.runWithStoragePermission(2042, host2.host);
    }
}
