/*
 * Runs when a callout is dismissed: clears the fragment's selection, refreshes its controls, then
 * shows maskMove only while layoutHeaderSupport is visible and makes it invisible otherwise.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

import app.editor.clone.colorpicker.CalloutView;

public class CalloutDismissListener implements CalloutView.DismissListener {
    public final CalloutDetailsFragment fragment;

    public CalloutDismissListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismissed() {
        // Cleared before updateControls so the controls read the empty selection.
        this.fragment.selectedCallout = null;
        this.fragment.updateControls();
        if (this.fragment.layoutHeaderSupport.getVisibility() == View.VISIBLE) {
            this.fragment.maskMove.setVisibility(View.VISIBLE);
        } else {
            this.fragment.maskMove.setVisibility(View.INVISIBLE);
        }
    }
}
