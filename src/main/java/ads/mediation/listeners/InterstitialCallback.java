package ads.mediation.listeners;

/***
 * Callback listening interface, this interface allows the client application to have
 * a method to handle interstitial ad loading and closing within the network iteration chain.
 */
public interface InterstitialCallback {
    /***
     * Called when an interstitial ad was closed.
     */
    void onClosed();

    /***
     * Called when an interstitial ad could not be shown.
     */
    void onFailed();
}
