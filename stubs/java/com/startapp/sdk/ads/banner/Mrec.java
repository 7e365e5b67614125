/* Stand-in for the StartApp SDK (not served here): no ad ever loads, every load or show reports a failure. */
package com.startapp.sdk.ads.banner;

import android.app.Activity;

public class Mrec extends Banner {
    public Mrec(Activity activity, BannerListener listener) {
        super(activity, listener);
    }
}
