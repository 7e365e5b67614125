/*
 * When the auto-resizing text view reports a resize, the callout size is reapplied on the fragment
 * reached through the owning text watcher, using the fragment's stored resizeValue rather than
 * anything read from the view.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.CalloutFragment;
import com.garreza.cam.technology.app.widget.customtext.AutoResizeTextView;

public final class CalloutResizeListener implements AutoResizeTextView.ResizeListener {
    public final CalloutTextWatcher owner;

    public CalloutResizeListener(CalloutTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onResize() {
        CalloutFragment fragment = this.owner.fragment;
        fragment.updateCalloutSize(fragment.resizeValue);
    }
}
