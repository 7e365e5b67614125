/*
 * Callback that receives the chosen FrameItem and its position in the list.
 */
package stretch.view;

import app.editor.model.FrameItem;

public interface FrameSelectCallback {
    void onFrameSelected(FrameItem frame, int position);
}
