/*
 * Forwards a click on the sticker undo button to the fragment's eraser view.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Undoes the last eraser stroke on the sticker.
 */
public final class StickerUndoClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public StickerUndoClickListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // While eraserView is null, the click does nothing instead of throwing.
        if (this.fragment.eraserView != null) {
            this.fragment.eraserView.undo();
        }
    }
}
