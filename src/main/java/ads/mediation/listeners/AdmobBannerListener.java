package ads.mediation.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/***
 * Internal class to manage network specific banner ad callbacks,
 * then forward to controling mediation classes.
 */
public final class AdmobBannerListener extends AdListener {

    public final BannerCallback listener;
    public final ViewGroup container;

    /***
     * Constructor with external callbacks
     * @param container The view loading this banner ad
     * @param listener External callback listener used to handle in other classes, can be null
     */
    public AdmobBannerListener(ViewGroup container, BannerCallback listener) {
        this.container = container;
        // May be null. Every forward checks for null, so an ad with no listener still loads and
        // hides on failure.
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.v("Unity", "Admob banner failed: " + errorCode);
        // The container is hidden before the listener is told. AdChainListener sets it visible
        // again before it tries the next network.
        container.setVisibility(View.GONE);
        if(listener != null)
            listener.onFailed();
    }

    /***
     * Forwards to the listener's onLoaded.
     */
    @Override
    public void onAdLoaded() {

        // Visibility is not touched on success, so the container keeps whatever state the caller
        // gave it.
        if(listener != null)
            listener.onLoaded();
    }
}
