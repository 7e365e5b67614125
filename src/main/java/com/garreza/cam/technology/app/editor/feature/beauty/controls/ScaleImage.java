/*
 * Keeps imageMatrix as the image-to-view transform and inverseMatrix as its inverse, refreshed
 * together in applyMatrix so touches can be mapped back into image pixels. fitImage resets the
 * matrix to a centred fit when a new image or view size arrives; pinch zoom and two-finger pan are
 * posted onto it. onTouchEvent splits gestures: with two or more pointers it ends any stroke and
 * pans, and with one it reports down, move and up through onTouchInterface.
 */
package com.garreza.cam.technology.app.editor.feature.beauty.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image view. The image is fitted and centred; two fingers zoom and pan. One-finger
 * strokes go to the touch interface in image pixels (0 down, 1 move, 2 up) with the current
 * display scale (screen pixels per image pixel).
 */
public class ScaleImage extends ImageView {

    public interface OnTouchInterface {
        void onStrokeEvent(int type, float x, float y, float scale);
    }

    public OnTouchInterface onTouchInterface;
    public final Matrix imageMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public boolean stroking;
    public boolean multiTouch;
    public float lastX;
    public float lastY;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getDisplayScale() * factor;
                // Zoom stays between half and eight times the fit scale. A step that would leave
                // that range is dropped whole, not clamped. For example, a fit scale of 0.5 allows
                // display scales from 0.25 to 4.
                if (scale > getFitScale() * 8 || scale < getFitScale() * 0.5f) {
                    return true;
                }
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnTouchInterface(OnTouchInterface onTouchInterface) {
        this.onTouchInterface = onTouchInterface;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Drawables of the same size set directly keep the current zoom and pan. setImageBitmap
        // still refits afterwards.
        boolean sameSize = getDrawable() != null && drawable != null
                && getDrawable().getIntrinsicWidth() == drawable.getIntrinsicWidth()
                && getDrawable().getIntrinsicHeight() == drawable.getIntrinsicHeight();
        super.setImageDrawable(drawable);
        if (!sameSize) {
            fitImage();
        } else {
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    public float getFitScale() {
        Drawable d = getDrawable();
        // Before layout, or with no drawable, the fit scale falls back to 1, so onScale's limits
        // become 0.5 to 8.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return 1;
        }
        return Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
    }

    public void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER scales uniformly and centres. For example, a 2000x1000 image in a 1000x1000 view
        // gets scale 0.5 and a top offset of 250.
        imageMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    public void applyMatrix() {
        // Every matrix change passes through here, so the inverse used for touch mapping never
        // lags behind the display.
        imageMatrix.invert(inverseMatrix);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    public float getDisplayScale() {
        float[] v = new float[9];
        imageMatrix.getValues(v);
        // Reading only the x scale is enough because every scale here is uniform and no rotation
        // is ever posted.
        return v[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed every event, including single-finger ones, so it can track pointers
        // as they come and go.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (event.getPointerCount() > 1) {
            // A second finger ends a running stroke at the first pointer's position, so a stroke
            // never carries on into a pan.
            if (stroking) {
                endStroke(event.getX(), event.getY());
            }
            multiTouch = true;
            // Panning follows the midpoint of the first two pointers. POINTER_DOWN only resets the
            // reference point, so the image does not jump when a finger lands.
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                lastX = x;
                lastY = y;
            } else if (action == MotionEvent.ACTION_MOVE) {
                imageMatrix.postTranslate(x - lastX, y - lastY);
                applyMatrix();
                lastX = x;
                lastY = y;
            }
            return true;
        }
        float[] p = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(p);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // After a pinch, moves of the remaining finger draw nothing until a new down.
                multiTouch = false;
                if (onTouchInterface != null) {
                    // With no touch interface set, no stroke starts, so the later move and up
                    // events are ignored as well.
                    stroking = true;
                    onTouchInterface.onStrokeEvent(0, p[0], p[1], getDisplayScale());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroking && !multiTouch && onTouchInterface != null) {
                    onTouchInterface.onStrokeEvent(1, p[0], p[1], getDisplayScale());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroking) {
                    endStroke(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    public void endStroke(float viewX, float viewY) {
        stroking = false;
        if (onTouchInterface != null) {
            float[] p = {viewX, viewY};
            inverseMatrix.mapPoints(p);
            // The up point is mapped like down and move, so the receiver gets all three in image
            // pixels.
            onTouchInterface.onStrokeEvent(2, p[0], p[1], getDisplayScale());
        }
    }
}
