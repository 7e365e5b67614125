/*
 * Overlay view that owns the crop rectangle in view coordinates and lays it out inside its padding
 * on each size or ratio change. It draws a dimmed surround, a thirds grid and the frame. In
 * freestyle mode a single finger near a corner drags that corner, kept inside the padding and at
 * least 60 dp from the opposite edges. Each layout or drag sends a copy of the rectangle to the
 * change listener.
 */
package com.garreza.cam.technology.app.editor.feature.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.garreza.cam.technology.app.editor.feature.crop.callback.OverlayViewChangeListener;

/**
 * Crop frame over the image: dims the outside, draws the frame and a 3x3 grid. With a fixed
 * aspect ratio the frame is the largest centred rectangle of that ratio inside the padding; in
 * freestyle mode its corners can be dragged.
 */
public class OverlayView extends View {

    /**
     * Crop frame in view pixels; empty until a layout with a positive content size.
     */
    public final RectF cropViewRect = new RectF();
    public float targetAspectRatio;
    public boolean freestyle;
    public int dimmedColor = 0x8C000000;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimPaint = new Paint();
    /**
     * 30 dp: how close a touch must be to a corner to grab it.
     */
    public float touchThreshold;
    /**
     * 60 dp: the smallest width and height a drag may leave.
     */
    public float minSize;
    /** 0..3 = corner being dragged (lt, rt, rb, lb), -1 = none */
    public int currentCorner = -1;
    public float previousX;
    public float previousY;
    public OverlayViewChangeListener overlayViewChangeListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(1 * density);
        dimPaint.setColor(dimmedColor);
        touchThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        overlayViewChangeListener = listener;
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        freestyle = enabled;
    }

    /** ratio = width / height of the frame; 0 or less keeps the current ratio. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        // Before layout only the ratio is stored; onSizeChanged lays the frame out later.
        if (getWidth() > 0) {
            setupCropBounds();
        }
    }

    public void setupCropBounds() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio
                : (cropViewRect.height() > 0 ? cropViewRect.width() / cropViewRect.height() : width / height);
        // Largest fit: content 1000 x 1500 with ratio 4/3 gives h = 750, centred 375 down. Ratio
        // 9/16 gives h = 1777.8, which is too tall, so w = 1500 * 9/16 = 843.75, centred 78.125
        // in.
        float h = width / ratio;
        if (h <= height) {
            float offset = (height - h) / 2.0f;
            cropViewRect.set(left, top + offset, left + width, top + offset + h);
        } else {
            float w = height * ratio;
            float offset = (width - w) / 2.0f;
            cropViewRect.set(left + offset, top, left + offset + w, top + height);
        }
        notifyCropRect();
        invalidate();
    }

    public void notifyCropRect() {
        if (overlayViewChangeListener != null) {
            // Sends a copy, so the listener cannot change the frame held here.
            overlayViewChangeListener.onCropRectUpdated(new RectF(cropViewRect));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCropBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Path outside = new Path();
        // An even-odd fill of the full view plus the frame leaves the frame unpainted, so only the
        // outside is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropViewRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.restore();
        // i = 1 and 2 draw the two inner lines, at one and two thirds of each side.
        for (int i = 1; i < 3; i++) {
            float x = cropViewRect.left + cropViewRect.width() * i / 3.0f;
            float y = cropViewRect.top + cropViewRect.height() * i / 3.0f;
            canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
        }
        canvas.drawRect(cropViewRect, framePaint);
    }

    public int findCorner(float x, float y) {
        float[] xs = {cropViewRect.left, cropViewRect.right, cropViewRect.right, cropViewRect.left};
        float[] ys = {cropViewRect.top, cropViewRect.top, cropViewRect.bottom, cropViewRect.bottom};
        int found = -1;
        // Picks the nearest corner within the threshold; equal distances favour the later corner
        // in lt, rt, rb, lb order.
        float best = touchThreshold;
        for (int i = 0; i < 4; i++) {
            float d = (float) Math.hypot(x - xs[i], y - ys[i]);
            if (d <= best) {
                best = d;
                found = i;
            }
        }
        return found;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a fixed ratio, or no frame yet, touches are not consumed and pass on to the views
        // below.
        if (!freestyle || cropViewRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentCorner = findCorner(x, y);
                previousX = x;
                previousY = y;
                // A touch away from every corner is not claimed, so the rest of that gesture is
                // not delivered here.
                return currentCorner != -1;
            case MotionEvent.ACTION_MOVE:
                // While a second finger is down, the frame does not change.
                if (event.getPointerCount() == 1 && currentCorner != -1) {
                    float minX = getPaddingLeft();
                    float minY = getPaddingTop();
                    float maxX = getWidth() - getPaddingRight();
                    float maxY = getHeight() - getPaddingBottom();
                    // Clamps the finger into the padded area so the frame never leaves it.
                    x = Math.min(Math.max(x, minX), maxX);
                    y = Math.min(Math.max(y, minY), maxY);
                    RectF r = new RectF(cropViewRect);
                    // Corners 0 and 3 move the left edge and 1 and 2 the right, each stopping
                    // minSize short of the opposite edge; e.g. dragging the left edge past right -
                    // minSize leaves it there.
                    if (currentCorner == 0 || currentCorner == 3) {
                        r.left = Math.min(x, r.right - minSize);
                    } else {
                        r.right = Math.max(x, r.left + minSize);
                    }
                    // Corners 0 and 1 move the top edge and 2 and 3 the bottom, with the same
                    // minimum size.
                    if (currentCorner == 0 || currentCorner == 1) {
                        r.top = Math.min(y, r.bottom - minSize);
                    } else {
                        r.bottom = Math.max(y, r.top + minSize);
                    }
                    cropViewRect.set(r);
                    previousX = x;
                    previousY = y;
                    invalidate();
                    // Redraws and reports on every move, not only when the drag ends.
                    notifyCropRect();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends any drag, and the event is then reported as unconsumed.
                currentCorner = -1;
                break;
        }
        return currentCorner != -1;
    }
}
