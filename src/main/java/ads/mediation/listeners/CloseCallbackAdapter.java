package ads.mediation.listeners;

/***
 * Forwards interstitial events to the external close listener
 */
public final class CloseCallbackAdapter implements InterstitialCallback {
    
    /**
     * Null is allowed. Both events are then dropped.
     */
    public final CloseListener closeListener;
    
    /***
     * Constructor that provides the external callback
     * @param closeListener External callback listener provided by the calling code
     */
    public CloseCallbackAdapter(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
    
    @Override
    public void onClosed() {
        // No state is kept, so every close or failure event reaches the listener, repeats
        // included.
        if(closeListener != null)
            closeListener.onClose();
    }
    
    /***
     * On interstitial not loading the only callback available is to call the close code.
     * The external code should take this failure to be in the same way as closing
     * the interstitial.
     */
    @Override
    public void onFailed() {
        if(closeListener != null)
            closeListener.onClose();
    }
}
