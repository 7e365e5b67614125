/*
 * Passes each crop-frame change reported by the overlay straight to the crop image view held by
 * the given UCropView, so the image's crop rectangle follows the frame.
 */
package app.editor.crop.listeners;

import com.garreza.cam.technology.app.editor.feature.crop.UCropView;

import android.graphics.RectF;

import com.garreza.cam.technology.app.editor.feature.crop.callback.OverlayViewChangeListener;

public class CropViewAction implements OverlayViewChangeListener {


    public final UCropView cropView;

    public CropViewAction(UCropView cropView) {
        this.cropView = cropView;
    }

    /** The frame moved or changed size: the image follows. */
    @Override
    public void onCropRectUpdated(RectF cropRect) {
        cropView.getCropImageView().setCropRect(cropRect);
    }
}
