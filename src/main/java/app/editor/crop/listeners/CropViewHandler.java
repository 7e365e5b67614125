package app.editor.crop.listeners;

import com.garreza.cam.technology.app.editor.feature.crop.UCropView;

import com.garreza.cam.technology.app.editor.feature.crop.callback.CropBoundsChangeListener;

/**
 * Keeps a final reference to the crop view given at construction.
 */
public class CropViewHandler implements CropBoundsChangeListener {


    public final UCropView cropView;

    public CropViewHandler(UCropView cropView) {
        this.cropView = cropView;

    }

    /** The image side asked for a new aspect ratio: the frame takes it. */
    @Override
    public void onCropAspectRatioChanged(float cropRatio) {
        cropView.getOverlayView().setTargetAspectRatio(cropRatio);
    }
}
