package ads.mediation.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/***
 * Internal class to manage network specific native ad callbacks,
 * then forward to controling mediation classes.
 */
public final class AdmobNativeFailListener extends AdListener {

    public final NativeAdCallback listener;

    /***
     * Constructor with other mediation callbacks
     * @param listener External callback listener used to handle in other classes, can be null
     */
    public AdmobNativeFailListener(NativeAdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.v("Unity", "Admob Native View failed: " + errorCode);
        // Unlike the banner listeners, no view is hidden here. The callback alone decides what
        // happens to the empty slot.
        if(listener != null)
            listener.onAdFailed();
    }
}
