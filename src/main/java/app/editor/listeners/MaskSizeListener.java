/*
 * Reacts to changes from MaskFragment's control. When the reported level is at most the primary
 * control's limit, it copies the secondary control's value into hardness and the primary's into
 * brushWidth, then refreshes the mask.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.eraser.MaskControl;
import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public class MaskSizeListener implements MaskControl.OnChangeListener {
    public final MaskFragment fragment;

    public MaskSizeListener(MaskFragment maskFragment) {
        this.fragment = maskFragment;
    }

    @Override
    public void onChanged(int level) {
        MaskFragment maskFragment = this.fragment;
        MaskControl maskConfig = maskFragment.primaryControl;
        // A level above the limit leaves the options and the mask as they were.
        if (level <= maskConfig.limit) {
            maskFragment.maskOptions.hardness = maskFragment.secondaryControl.value;
            maskFragment.maskOptions.brushWidth = maskConfig.value;
            maskFragment.refreshMask();
        }
    }
}
