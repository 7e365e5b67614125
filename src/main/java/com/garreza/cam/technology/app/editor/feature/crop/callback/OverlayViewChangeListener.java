package com.garreza.cam.technology.app.editor.feature.crop.callback;

import android.graphics.RectF;

/**
 * Told when the crop frame of the overlay moves or changes size (view coordinates).
 */
public interface OverlayViewChangeListener {
    void onCropRectUpdated(RectF cropRect);
}
