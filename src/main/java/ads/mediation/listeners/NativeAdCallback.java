package ads.mediation.listeners;

/***
 * Callback listening interface, this interface allows the client application to have
 * a method to handle native ad loading within the network iteration chain.
 */
public interface NativeAdCallback {
    /***
     * Called when a native ad has been loaded.
     * The data provided depends on the network and is loaded as an Object,
     * the implementing code needs to understand the type for integration.
     *
     * @param ad The object provided by the network with loaded native ad data
     */
    void onAdLoaded(Object ad);

    /***
     * Called when a native ad loading had failed.
     */
    void onAdFailed();
}
