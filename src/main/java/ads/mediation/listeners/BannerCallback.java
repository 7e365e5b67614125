package ads.mediation.listeners;

/***
 * Callback listening interface, this interface allows the client application to have
 * a method to handle ad loading within the network iteration chain.
 */
public interface BannerCallback {

    /***
     * Called when a banner ad has finished loading.
     */
    void onLoaded();

    /***
     * Called when a banner ad has failed to load.
     */
    void onFailed();
}
