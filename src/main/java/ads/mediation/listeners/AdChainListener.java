package ads.mediation.listeners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ads.mediation.AdHelper;

/***
 * Internal class to manage network specific banner ad callbacks,
 * when a banner ad fails, the chain process loads the next network in the chain.
 */
public final class AdChainListener implements BannerCallback {

    public final BannerCallback delegate;
    public final ViewGroup container;
    public final Activity activity;
    public final int type;
    public final boolean hideAds;

    /***
     * Constructor with the details about the original network call
     *
     * @param delegate External callback listener used to handle in the calling classes
     * @param container The view loading this banner ad
     * @param activity The activity loading this banner ad
     * @param type Banner type passed on to AdHelper.showBanner
     * @param hideAds Passed on to AdHelper.showBanner, where true hides the banner
     */
    public AdChainListener(BannerCallback delegate, ViewGroup container, Activity activity, int type, boolean hideAds) {
        this.delegate = delegate;
        this.container = container;
        this.activity = activity;
        this.type = type;
        this.hideAds = hideAds;
    }

    @Override
    public void onLoaded() {
        if(delegate != null)
            delegate.onLoaded();
    }

    /***
     * On failure the second and then the third network from the config
     * are tried. When no further network is configured, the failure is
     * forwarded to the delegate.
     */
    @Override
    public void onFailed() {
        // The next network is picked by fixed position, not by which one failed. This step always
        // tries position 1, and the nested one position 2.
        if (AdConfig.getInstance().networks.size() > 1) {
            // The failing network's listener set the container to GONE. It is shown again so the
            // next banner has a visible place to load into.
            container.setVisibility(View.VISIBLE);
            AdHelper.showBanner(activity, container, type, hideAds, AdConfig.getInstance().networks.get(1), new BannerCallback() {
                @Override
                public void onLoaded() {
                    if(delegate != null)
                        delegate.onLoaded();
                }

                @Override
                public void onFailed() {
                    if (AdConfig.getInstance().networks.size() > 2) {
                        container.setVisibility(View.VISIBLE);
                        // The delegate is handed on directly, so no further step of this chain
                        // follows a failure of the third network.
                        AdHelper.showBanner(activity, container, type, hideAds, AdConfig.getInstance().networks.get(2), delegate);
                    } else {
                        // With only two networks configured, the second failure ends the chain
                        // here.
                        if(delegate != null)
                            delegate.onFailed();
                    }
                }
            });
        } else {
            if(delegate != null)
                delegate.onFailed();
        }
    }
}
