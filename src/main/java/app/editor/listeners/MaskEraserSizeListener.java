package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

import app.editor.components.eraser.EraserSettings;

public class MaskEraserSizeListener implements EraserSettings.OnSizeChangedListener {

    public final MaskFragment fragment;

    public MaskEraserSizeListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged(int size) {
        // Sizes above maxSize are ignored. Otherwise the eraser and brush selectedValue fields are
        // copied, not the size argument, and then applyMask runs.
        if (size <= this.fragment.eraserSettings.maxSize) {
            this.fragment.maskOptions.i = this.fragment.eraserSettings.selectedValue;
            this.fragment.maskOptions.h = this.fragment.brushSettings.selectedValue;
            this.fragment.applyMask();
        }
    }
}
