/*
 * Applies a colour picked in the callout colour grid to the selected callout, either as its fill
 * or as its text colour depending on the fragment's colorMode. Colour codes arrive as strings that
 * Color.parseColor reads, or as the word none. Each applied change also moves the adapter
 * highlight to the picked position.
 */
package app.editor.listeners;

import android.graphics.Color;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

import app.editor.clone.colorpicker.ColorAdapter;

public final class CalloutColorListener implements ColorAdapter.OnColorSelectedListener {
    public final CalloutDetailsFragment fragment;

    public CalloutColorListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onColorSelected(int position, String colorCode) {
        CalloutDetailsFragment calloutDetailsFragment = this.fragment;
        // With no selected callout nothing changes, including the adapter highlight. Modes other
        // than MODE_TEXT and MODE_FILL are ignored too.
        if (calloutDetailsFragment.selectedCallout != null) {
            if (calloutDetailsFragment.colorMode == CalloutDetailsFragment.MODE_FILL) {
                // "none" maps to 0, fully transparent: the bubble gets no fill. Any other string
                // must parse, or Color.parseColor throws IllegalArgumentException.
                if (colorCode.equals("none")) {
                    calloutDetailsFragment.selectedCallout.setColorFill(0);
                } else {
                    calloutDetailsFragment.selectedCallout.setColorFill(Color.parseColor(colorCode));
                }
                // The highlight moves only after the colour is applied, so a code that fails to
                // parse leaves the old highlight in place.
                calloutDetailsFragment.colorAdapter.setSelectedPosition(position);
            } else if (calloutDetailsFragment.colorMode == CalloutDetailsFragment.MODE_TEXT) {
                // In text mode none gives opaque white rather than the transparent 0 used for the
                // fill.
                if (colorCode.equals("none")) {
                    calloutDetailsFragment.selectedCallout.getAutoResizeTextView().setTextColor(Color.WHITE);
                } else {
                    calloutDetailsFragment.selectedCallout.getAutoResizeTextView().setTextColor(Color.parseColor(colorCode));
                }
                // Both the inner text view and the callout are invalidated so the bubble redraws
                // with the new text colour.
                calloutDetailsFragment.selectedCallout.getAutoResizeTextView().invalidate();
                calloutDetailsFragment.selectedCallout.invalidate();
                calloutDetailsFragment.colorAdapter.setSelectedPosition(position);
            }
        }
    }
}
