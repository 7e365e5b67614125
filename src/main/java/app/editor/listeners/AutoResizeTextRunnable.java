/*
 * Refreshes the selected callout's auto-resize text view: it copies the callout's text in, shows
 * "..." when that text is empty, and redraws both views. TextResizeAnimListener posts it on each
 * animation frame, sharing the same CalloutResizeAnimStarter holder.
 */
package app.editor.listeners;

import android.util.TypedValue;

public final class AutoResizeTextRunnable implements Runnable {
    public final CalloutResizeAnimStarter holder;

    @Override
    public final void run() {
        // Re-applies the view's current width as a fixed width before the text changes.
        this.holder.fragment.selectedCallout.getAutoResizeTextView().setWidth(this.holder.fragment.selectedCallout.getAutoResizeTextView().getWidth());
        this.holder.fragment.selectedCallout.getAutoResizeTextView().setText(this.holder.fragment.selectedCallout.getText());
        if (this.holder.fragment.selectedCallout.getAutoResizeTextView().getText().equals("")) {
            this.holder.fragment.selectedCallout.getAutoResizeTextView().setText("...");
        }
        // The size resets to 30sp on every run.
        this.holder.fragment.selectedCallout.getAutoResizeTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
        this.holder.fragment.selectedCallout.getAutoResizeTextView().invalidate();
        this.holder.fragment.selectedCallout.invalidate();
    }

    public AutoResizeTextRunnable(CalloutResizeAnimStarter starter) {
        this.holder = starter;
    }
}
