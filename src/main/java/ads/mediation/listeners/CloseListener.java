package ads.mediation.listeners;

/***
 * Callback listening interface, this interface allows the client application to have
 * a method to handle interstitial ad closing within the network iteration chain.
 */
public interface CloseListener {
    /***
     * Called when an interstitial ad was closed by the user, or failed
     * to load.
     */
    void onClose();
}
