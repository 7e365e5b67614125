/*
 * A movable sticker layer that draws its bitmap through a matrix with an alpha and an optional
 * cached blur, and edits that matrix from touches. corners() maps the bitmap rectangle to the
 * screen. onDraw places the frame and icons at those corners, and ACTION_DOWN hit-tests the same
 * points, so a drawn icon and its hit zone always coincide. A gesture picks touchMode on the first
 * or second finger down. ACTION_MOVE then either translates the matrix step by step or rebuilds it
 * from startMatrix with a scale and turn about the sticker's centre.
 */
package com.garreza.cam.technology.app.editor.tools.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.editor.effect.ImageFilters;

/**
 * A movable overlay sticker: draws its bitmap through its matrix with an alpha (0..255) and a
 * blur (sizeBlur, in bitmap pixels). One finger drags it, the scale icon (or two fingers) scales
 * and turns it, and the delete icon removes it and tells the listener.
 */
public class BitmapAlphaView extends View {

    /** Told when the sticker is deleted (hidden). */
    public interface StickerListener {
        /**
         * Called from the delete-icon tap, after the view has already taken itself out of its
         * parent, if it had one.
         */
        void onHide(BitmapAlphaView view);

        /** Told when a tap selects this sticker. */
        void onSelect(BitmapAlphaView view);
    }

    /** The same listener, under the name the blur panel uses. */
    public interface OnHideListener extends StickerListener {
    }

    /** A snapshot of the sticker's placement. */
    public static class StickerData {
        /**
         * Maps bitmap pixels to view coordinates, as matrix does in the view itself.
         */
        public Matrix matrix;
        public int alpha;
        public int sizeBlur;
    }

    public Bitmap bitmap;
    /**
     * Cache for getSavedStickerBitmap; null means not built yet. setBitmapSticker and setSizeBlur
     * reset it.
     */
    public Bitmap blurredBitmap;
    public Bitmap flipIcon;
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    public String path;
    public Matrix matrix = new Matrix();
    public int bitmapAlpha = 255;
    public int sizeBlur;
    /** Shows the frame and the icons. */
    public boolean inEdit;
    /** When false (e.g. while the eraser works on it) the sticker ignores touches. */
    public boolean active = true;
    public StickerListener listener;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of each icon's square, in pixels; 28 dp, so 84 px at density 3. It sizes both the drawn
     * icon and its hit box.
     */
    final float iconSize;

    static final int NONE = 0, DRAG = 1, SCALE_ICON = 2, PINCH = 3;
    int touchMode = NONE;
    float lastX, lastY;
    float startDistance, startAngle;
    /**
     * Placement at the start of a scale or pinch gesture; each move restarts from it, so steps do
     * not compound.
     */
    final Matrix startMatrix = new Matrix();

    public BitmapAlphaView(Context context, Bitmap bitmap, Bitmap flipIcon, Bitmap deleteIcon, Bitmap scaleIcon,
                           String path, Matrix matrix) {
        super(context);
        this.bitmap = bitmap;
        this.flipIcon = flipIcon;
        this.deleteIcon = deleteIcon;
        this.scaleIcon = scaleIcon;
        this.path = path;
        if (matrix != null) {
            this.matrix.set(matrix);
        }
        iconSize = 28 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Fills the parent so touches anywhere reach the view; the sticker's place comes from its
        // matrix, not from layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setStickerViewEditModeListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setBitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.blurredBitmap = null;
        invalidate();
    }

    /** The sticker bitmap as shown: blurred when sizeBlur is above 0. */
    public Bitmap getSavedStickerBitmap() {
        if (sizeBlur <= 0 || bitmap == null) {
            return bitmap;
        }
        if (blurredBitmap == null) {
            // The blur is made once per bitmap and blur size. onDraw calls this on every frame, so
            // without the cache the blur would run on each redraw.
            blurredBitmap = ImageFilters.blur(bitmap, sizeBlur);
        }
        return blurredBitmap;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        invalidate();
    }

    public Matrix getStickerMatrix() {
        // Returns a copy, so callers cannot move the sticker through it.
        return new Matrix(matrix);
    }

    /** A copy of the placement, so callers may change its matrix freely. */
    public StickerData getStickerData() {
        StickerData data = new StickerData();
        data.matrix = new Matrix(matrix);
        data.alpha = bitmapAlpha;
        data.sizeBlur = sizeBlur;
        return data;
    }

    public void setBitmapAlpha(int alpha) {
        // Clamped to 0..255; 300 becomes 255 and -5 becomes 0.
        bitmapAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public int getBitmapAlpha() {
        return bitmapAlpha;
    }

    public void setSizeBlur(int sizeBlur) {
        // Only a real change drops the cached blur. The stored value is never below 0.
        if (this.sizeBlur != sizeBlur) {
            this.sizeBlur = Math.max(0, sizeBlur);
            blurredBitmap = null;
            invalidate();
        }
    }

    public void setViewSelected(boolean selected) {
        inEdit = selected;
        invalidate();
    }

    /** The four corners of the bitmap on screen: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Corner order here fixes the icon slots: index 0,1 top-left, 2,3 top-right, 4,5
        // bottom-right.
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = getSavedStickerBitmap();
        if (shown == null || shown.isRecycled()) {
            return;
        }
        paint.setAlpha(bitmapAlpha);
        canvas.save();
        canvas.concat(matrix);
        // Stretches the shown bitmap over the original's area when their sizes differ. With a
        // 400×300 original and a 200×150 blurred copy the scale is 2, so the frame and the hit
        // test still line up.
        canvas.scale(bitmap.getWidth() / (float) shown.getWidth(), bitmap.getHeight() / (float) shown.getHeight());
        canvas.drawBitmap(shown, 0, 0, paint);
        canvas.restore();
        if (inEdit) {
            float[] c = corners();
            Path frame = new Path();
            frame.moveTo(c[0], c[1]);
            frame.lineTo(c[2], c[3]);
            frame.lineTo(c[4], c[5]);
            frame.lineTo(c[6], c[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
            // Delete sits on the top-left corner, flip on the top-right and scale on the
            // bottom-right; onTouchEvent tests these same corners.
            drawIcon(canvas, deleteIcon, c[0], c[1]);
            drawIcon(canvas, flipIcon, c[2], c[3]);
            drawIcon(canvas, scaleIcon, c[4], c[5]);
        }
    }

    void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            float half = iconSize / 2f;
            // The icon is centred on the corner in a square of iconSize, drawn without the
            // sticker's alpha.
            canvas.drawBitmap(icon, null, new RectF(x - half, y - half, x + half, y + half), null);
        }
    }

    boolean hitIcon(Bitmap icon, float ix, float iy, float x, float y) {
        // A square hit box of side iconSize around the corner; a null icon is never hit.
        return icon != null && Math.abs(x - ix) <= iconSize / 2f && Math.abs(y - iy) <= iconSize / 2f;
    }

    boolean hitSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to 0, is treated as no hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The touch is mapped back into bitmap pixels, so the test follows any rotation, scale or
        // flip.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    float[] center() {
        float[] p = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach views underneath, such as an eraser.
        if (!active || bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // Icons count only in edit mode and are tested in the order delete, flip, scale,
                // so where they overlap the first one wins.
                if (inEdit && hitIcon(deleteIcon, c[0], c[1], x, y)) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(this);
                    }
                    if (listener != null) {
                        listener.onHide(this);
                    }
                    return true;
                }
                if (inEdit && hitIcon(flipIcon, c[2], c[3], x, y)) {
                    float[] m = center();
                    // Mirrors across the vertical line through the sticker's centre in view
                    // coordinates.
                    matrix.postScale(-1f, 1f, m[0], m[1]);
                    invalidate();
                    return true;
                }
                if (inEdit && hitIcon(scaleIcon, c[4], c[5], x, y)) {
                    touchMode = SCALE_ICON;
                    float[] m = center();
                    // Distance and angle from the sticker's centre to the finger; later moves are
                    // measured against them.
                    startDistance = (float) Math.hypot(x - m[0], y - m[1]);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0]));
                    startMatrix.set(matrix);
                    return true;
                }
                if (!hitSticker(x, y)) {
                    // A touch outside the sticker is not consumed, so another sticker below can
                    // take it.
                    return false;
                }
                touchMode = DRAG;
                lastX = x;
                lastY = y;
                setViewSelected(true);
                if (listener != null) {
                    listener.onSelect(this);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    touchMode = PINCH;
                    startDistance = spacing(event);
                    startAngle = angle(event);
                    startMatrix.set(matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (touchMode == SCALE_ICON && startDistance > 0) {
                    float[] m = center();
                    // If the start distance was 100 and the finger is now 150 away, the scale is
                    // 1.5. A finger moved from 0° to 90° around the centre turns the sticker 90°.
                    float scale = (float) Math.hypot(x - m[0], y - m[1]) / startDistance;
                    float rotation = (float) Math.toDegrees(Math.atan2(y - m[1], x - m[0])) - startAngle;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, m[0], m[1]);
                    matrix.postRotate(rotation, m[0], m[1]);
                    invalidate();
                } else if (touchMode == PINCH && event.getPointerCount() >= 2 && startDistance > 0) {
                    float[] m = center();
                    matrix.set(startMatrix);
                    float scale = spacing(event) / startDistance;
                    matrix.postScale(scale, scale, m[0], m[1]);
                    matrix.postRotate(angle(event) - startAngle, m[0], m[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture, and the one left down does not drag
                // until a new ACTION_DOWN.
                touchMode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
            default:
                return true;
        }
    }

    static float spacing(MotionEvent event) {
        // Uses pointers at index 0 and 1, so the caller must check that at least two are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
