package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

import com.garreza.cam.technology.app.editor.eraser.MaskControl;

public class MaskHardnessChangeListener implements MaskControl.OnChangeListener {

    public final MaskFragment fragment;

    public MaskHardnessChangeListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int size) {
        // Sizes above the limit are ignored. Otherwise the secondary and primary values are
        // copied, not the size argument, and then applyMask runs.
        if (size <= this.fragment.secondaryControl.limit) {
            this.fragment.maskOptions.i = this.fragment.secondaryControl.value;
            this.fragment.maskOptions.h = this.fragment.primaryControl.value;
            this.fragment.applyMask();
        }
    }
}
