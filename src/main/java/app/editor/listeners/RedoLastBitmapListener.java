/*
 * Forwards a click to the editor's eraser view as a redo, with the clicked view ignored.
 */
package app.editor.listeners;

import android.view.View;

/**
 * Redoes the last undone stroke of the overlay eraser.
 */
public final class RedoLastBitmapListener implements View.OnClickListener {
    public final OverlayFragment editor;

    public RedoLastBitmapListener(OverlayFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        // A null eraserView makes the click a no-op rather than a NullPointerException.
        if (this.editor.eraserView != null) {
            this.editor.eraserView.redo();
        }
    }
}
