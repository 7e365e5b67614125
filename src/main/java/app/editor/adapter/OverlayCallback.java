package app.editor.adapter;

import app.editor.model.FrameItem;

/**
 * Item taps of an overlay list.
 */
public interface OverlayCallback {
    void onItemSelected(FrameItem item, int position);
}
