package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

import com.garreza.cam.technology.app.editor.eraser.MaskControl;

public class MaskHardnessChangeListener implements MaskControl.OnChangeListener {

    public final MaskFragment fragment;

    public MaskHardnessChangeListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(int level) {
        // Levels above the hardness control's limit are ignored. Otherwise both control values are
        // copied, not the level argument, and then applyMask runs.
        if (level <= this.fragment.secondaryControl.limit) {
            this.fragment.maskOptions.hardness = this.fragment.secondaryControl.value;
            this.fragment.maskOptions.brushWidth = this.fragment.primaryControl.value;
            this.fragment.applyMask();
        }
    }
}
