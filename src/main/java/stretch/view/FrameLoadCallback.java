package stretch.view;

import app.editor.model.FrameItem;

public interface FrameLoadCallback {
    void onFrameSelected(FrameItem frame, int position);
}
