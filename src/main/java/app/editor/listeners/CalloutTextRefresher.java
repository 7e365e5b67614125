/*
 * Runnable that forces the selected callout's text view to lay out again: it pins the width to its
 * current width, sets the same text back, sets the size to 30 sp, then invalidates the text view
 * and the callout so both redraw.
 */
package app.editor.listeners;

import android.util.TypedValue;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

public final class CalloutTextRefresher
        implements Runnable {

    public final CalloutDetailsFragment fragment;

    public CalloutTextRefresher(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        CalloutDetailsFragment fragment = this.fragment;

        // TextView.setWidth sets both minimum and maximum width in pixels, so this fixes the
        // current width before the text and size are applied again.
        fragment.selectedCallout
                .getAutoResizeTextView()
                .setWidth(fragment.selectedCallout.getAutoResizeTextView().getWidth());

        fragment.selectedCallout
                .getAutoResizeTextView()
                .setText(fragment.selectedCallout.getAutoResizeTextView().getText());

        // The size is always 30 sp, whatever it was before.
        fragment.selectedCallout
                .getAutoResizeTextView()
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);

        fragment.selectedCallout
                .getAutoResizeTextView()
                .invalidate();

        fragment.selectedCallout.invalidate();
    }
}
