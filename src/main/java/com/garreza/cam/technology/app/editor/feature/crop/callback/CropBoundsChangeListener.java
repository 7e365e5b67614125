package com.garreza.cam.technology.app.editor.feature.crop.callback;

/**
 * Told when the image side of the crop view changes its target aspect ratio.
 */
public interface CropBoundsChangeListener {
    void onCropAspectRatioChanged(float cropRatio);
}
