/*
 * Records a click on the callout fragment by setting its clicked flag; nothing in this listener
 * clears the flag again.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.CalloutFragment;

public final class CalloutClickListener implements View.OnClickListener {
    public final CalloutFragment calloutFragment;

    @Override
    public void onClick(View view) {
        this.calloutFragment.clicked = true;
    }

    public CalloutClickListener(CalloutFragment fragment) {
        this.calloutFragment = fragment;
    }
}
