/*
 * Stores each mode reported by the mask menu in the fragment's mode field, with no check and no
 * other action.
 */
package app.editor.listeners;

import app.editor.components.eraser.MaskMenuView;
import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public class MaskModeListener implements MaskMenuView.OnModeChangeListener {
    public final MaskFragment fragment;

    public MaskModeListener(MaskFragment maskFragment) {
        this.fragment = maskFragment;
    }

    @Override
    public void onModeChanged(int mode) {
        this.fragment.mode = mode;
    }
}
