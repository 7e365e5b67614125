package com.garreza.cam.technology.app.editor.feature.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.editor.crop.listeners.CropViewAction;
import app.editor.crop.listeners.CropViewHandler;

/**
 * Crop view: the zoomable image under a crop frame overlay. The two are kept in step: an aspect
 * ratio set on the image goes to the frame, and every frame change goes back to the image.
 */
public class UCropView extends FrameLayout {

    public GestureCropImageView cropImageView;
    public OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cropImageView.setCropBoundsChangeListener(new CropViewHandler(this));
        overlayView.setOverlayViewChangeListener(new CropViewAction(this));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
