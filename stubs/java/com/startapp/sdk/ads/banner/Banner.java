/* Stand-in for the StartApp SDK (not served here): no ad ever loads, every load or show reports a failure. */
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        // Reported once the banner is in its container, as a real load would be.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
