/*
 * Image view that keeps its own transform in currentMatrix and hands it to setImageMatrix after
 * each change. The crop rectangle arrives in view coordinates through setCropRect. Once an image
 * is set, the first rectangle places the image so it covers the crop, and later size changes refit
 * it. Pans, zooms and rotations end in fitToCropBounds, which maps the crop corners back into
 * image pixels and scales or shifts the image until they lie on it. cropImage() reuses the same
 * matrix to render the crop region at one output pixel per image pixel.
 */
package com.garreza.cam.technology.app.editor.feature.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.garreza.cam.technology.app.editor.feature.crop.callback.CropBoundsChangeListener;

/**
 * The image under the crop frame. One finger pans, two fingers zoom (and rotate when enabled).
 * After every change the image is moved and scaled so that it still covers the crop rectangle.
 * cropImage() returns the part of the image inside the crop rectangle, at image resolution.
 */
public class GestureCropImageView extends ImageView {

    public Bitmap bitmap;
    public final Matrix currentMatrix = new Matrix();
    public final RectF cropRect = new RectF();
    public float targetAspectRatio;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    /**
     * False until placeImage succeeds; a new bitmap resets it so the next crop rect places the
     * image afresh.
     */
    public boolean imagePlaced;
    public float maxScaleMultiplier = 10.0f;
    public CropBoundsChangeListener cropBoundsChangeListener;
    public ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;
    public float lastAngle;
    /**
     * Pointer count from the previous event, kept so that a change in finger count resets the pan
     * anchor instead of panning.
     */
    public int lastPointerCount;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        maxScaleMultiplier = multiplier;
    }

    /** ratio = width / height of the crop; 0 or less means the image's own ratio. */
    public void setTargetAspectRatio(float ratio) {
        if (ratio <= 0 && bitmap != null) {
            // E.g. a 4000 x 3000 image gives 1.333; with no bitmap, 0 is stored and no listener is
            // notified.
            ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        }
        targetAspectRatio = ratio;
        if (cropBoundsChangeListener != null && ratio > 0) {
            cropBoundsChangeListener.onCropAspectRatioChanged(ratio);
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        imagePlaced = false;
        super.setImageBitmap(bm);
        // A new image with no chosen ratio takes its own width / height as the ratio.
        if (bm != null && targetAspectRatio <= 0) {
            setTargetAspectRatio(0);
        }
        // Does nothing until a crop rect exists; setCropRect then places the image.
        placeImage();
    }

    /** The crop rectangle in view coordinates, as set by the overlay. */
    public void setCropRect(RectF rect) {
        // A half-pixel tolerance, so float noise in the overlay's rect does not trigger a refit.
        boolean sizeChanged = Math.abs(rect.width() - cropRect.width()) > 0.5f
                || Math.abs(rect.height() - cropRect.height()) > 0.5f;
        cropRect.set(rect);
        if (!imagePlaced) {
            placeImage();
        } else if (sizeChanged) {
            fitToCropBounds();
        }
    }

    /** Scales the image to just cover the crop rectangle and centres it there. */
    public void placeImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // Cover scale: a 2000 x 1000 image in an 800 x 800 crop gets max(0.4, 0.8) = 0.8. It shows
        // as 1600 x 800, centred so it overhangs the crop by 400 pixels on the left and right.
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        currentMatrix.reset();
        currentMatrix.postScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2.0f,
                cropRect.centerY() - bitmap.getHeight() * scale / 2.0f);
        imagePlaced = true;
        setImageMatrix(currentMatrix);
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        currentMatrix.getValues(v);
        // Length of the first matrix column, which is the scale whatever the rotation, since only
        // uniform scale, rotation and translation are applied here.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        currentMatrix.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    public void postScale(float factor, float px, float py) {
        if (bitmap == null) {
            return;
        }
        float minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        float scale = getCurrentScale();
        // Only zoom-in is capped. E.g. minScale 0.8 gives a cap of 8, so at scale 6 a factor of
        // 1.5 becomes 8 / 6 = 1.333. Zooming out too far is undone by fitToCropBounds.
        if (factor > 1 && scale * factor > minScale * maxScaleMultiplier) {
            factor = minScale * maxScaleMultiplier / scale;
        }
        currentMatrix.postScale(factor, factor, px, py);
        fitToCropBounds();
    }

    public void postRotate(float degrees) {
        currentMatrix.postRotate(degrees, cropRect.centerX(), cropRect.centerY());
        fitToCropBounds();
    }

    public void postTranslate(float dx, float dy) {
        currentMatrix.postTranslate(dx, dy);
        fitToCropBounds();
    }

    /** The crop corners in image pixels. */
    public float[] cropCornersInImage() {
        float[] pts = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        Matrix inverse = new Matrix();
        currentMatrix.invert(inverse);
        inverse.mapPoints(pts);
        return pts;
    }

    /** Grows and moves the image until every crop corner lies on it. */
    public void fitToCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            setImageMatrix(currentMatrix);
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] pts = cropCornersInImage();
        // Axis-aligned box of the four corners in image pixels; with rotation it is larger than
        // the crop itself.
        RectF box = bounds(pts);
        float grow = Math.max(box.width() / w, box.height() / h);
        // A box wider or taller than the image cannot fit by shifting alone. E.g. a 2200-wide box
        // over a 2000-wide image gives grow 1.1, and scaling the image by 1.1 about the crop
        // centre shrinks the box to 2000.
        if (grow > 1.0f) {
            currentMatrix.postScale(grow, grow, cropRect.centerX(), cropRect.centerY());
            box = bounds(cropCornersInImage());
        }
        float sx = 0;
        float sy = 0;
        if (box.left < 0) {
            sx = -box.left;
        } else if (box.right > w) {
            sx = w - box.right;
        }
        if (box.top < 0) {
            sy = -box.top;
        } else if (box.bottom > h) {
            sy = h - box.bottom;
        }
        if (sx != 0 || sy != 0) {
            // the crop has to move by (sx, sy) over the image, so the image moves the other way
            float[] vec = {sx, sy};
            // mapVectors ignores translation, turning the image-pixel shift into a view-pixel
            // distance that includes scale and rotation.
            currentMatrix.mapVectors(vec);
            currentMatrix.postTranslate(-vec[0], -vec[1]);
        }
        setImageMatrix(currentMatrix);
    }

    public static RectF bounds(float[] pts) {
        RectF r = new RectF(pts[0], pts[1], pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            r.union(pts[i], pts[i + 1]);
        }
        return r;
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        invalidate();
    }

    public float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Every event goes to the scale detector first, so one two-finger move can pan, zoom and
        // rotate.
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        int action = event.getActionMasked();
        // When a finger goes down, lifts or changes the count, the anchor is only reset, so the
        // jump in the centroid is not turned into a pan.
        if (action == MotionEvent.ACTION_DOWN || count != lastPointerCount
                || action == MotionEvent.ACTION_POINTER_UP) {
            lastX = x;
            lastY = y;
            if (count >= 2) {
                lastAngle = angleOf(event);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            postTranslate(x - lastX, y - lastY);
            if (count >= 2 && rotateEnabled) {
                float angle = angleOf(event);
                postRotate(angle - lastAngle);
                lastAngle = angle;
            }
            lastX = x;
            lastY = y;
        }
        // UP and POINTER_UP still count the lifting finger, so one is taken off: with two fingers
        // down and one lifting, 1 is stored.
        lastPointerCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ? count - 1 : count;
        return true;
    }

    /** The image inside the crop rectangle, at the image's own resolution (rotation included). */
    public Bitmap cropImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            // Without an image or crop rect, the source bitmap itself is returned.
            return bitmap;
        }
        float scale = getCurrentScale();
        // Crop size in image pixels: an 800 x 800 crop at scale 0.8 gives 1000 x 1000.
        int outW = Math.max(1, Math.round(cropRect.width() / scale));
        int outH = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix(currentMatrix);
        // Moves the crop's top-left to the origin, then undoes the zoom so one output pixel
        // matches one image pixel; rotation stays in the matrix.
        m.postTranslate(-cropRect.left, -cropRect.top);
        m.postScale(1.0f / scale, 1.0f / scale);
        new Canvas(out).drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return out;
    }
}
