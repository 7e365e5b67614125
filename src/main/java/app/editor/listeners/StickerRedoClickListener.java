/*
 * Forwards a click on the sticker redo button to the fragment's eraser view.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Redoes the last undone eraser stroke on the sticker.
 */
public final class StickerRedoClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public StickerRedoClickListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null eraserView makes the click a no-op rather than a NullPointerException.
        if (this.fragment.eraserView != null) {
            this.fragment.eraserView.redo();
        }
    }
}
