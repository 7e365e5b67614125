/*
 * Stores each value the control reports as the mask hardness, with no range check; unlike the
 * change listener, it does not apply the mask.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.eraser.MaskControl;
import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public class MaskHardnessValueListener implements MaskControl.OnValueChangeListener {
    public final MaskFragment fragment;

    public MaskHardnessValueListener(MaskFragment maskFragment) {
        this.fragment = maskFragment;
    }

    @Override
    public void onValueChanged(int value) {
        this.fragment.maskOptions.hardness = value;
    }
}
