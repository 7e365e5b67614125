package app.ads.fragment;

import com.google.android.gms.ads.VideoController;

public class VideoCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * The fragment argument is not kept, and onVideoEnd() does nothing.
     */
    public VideoCallback(AdsFragment adsFragment) {
    }

    @Override
    public void onVideoEnd() {

    }
}
