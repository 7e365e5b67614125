/*
 * Keeps a three-stage bitmap chain, sourceBitmap to colorBitmap to selectedBitmap. Each setter
 * that changes a stage calls rebuild, which recomputes the drawn bitmap and redraws. Drawing, the
 * corner icons and hit testing all go through getDrawMatrix, so they agree even when a skew quad
 * is set. onTouchEvent picks a touchMode on ACTION_DOWN (0 idle, 1 drag, 2 two-finger pinch, 3
 * corner handle), and later ACTION_MOVE events apply that mode to transform.matrix. Pinch and
 * handle gestures restart each move from startMatrix, which is captured together with center,
 * startDistance and startAngle when the gesture begins.
 */
package stretch.view;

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

import studio.photo.editor.main.app.feature.view.DecoratableView;

/**
 * A movable bitmap layer (sticker). It draws its bitmap through its matrix with its alpha, and
 * while selected a border with a delete icon (top left) and a scale/rotate icon (bottom right).
 * One finger moves it, two fingers or the corner icon scale and rotate it. It keeps the original
 * bitmap, the tinted one, the blur radius and the skew quad.
 */
public class StickerView extends DecoratableView {

    /** Told when the sticker is selected, deselected (or deleted), or duplicated. */
    public interface StickerEditModeListener {
        void onEditModeEntered(StickerView stickerView);

        void onEditModeExited(StickerView stickerView);

        void onStickerDuplicated(Bitmap bitmap, Matrix matrix);
    }

    /** The sticker's transform (bitmap to view coordinates). */
    public static class StickerData {
        public Matrix matrix;

        public StickerData(Matrix matrix) {
            this.matrix = matrix;
        }
    }

    /** The untinted original (also the result of the eraser, an effect or a skew). */
    public Bitmap sourceBitmap;
    /** sourceBitmap with the colour tint applied. */
    public Bitmap colorBitmap;
    /** The bitmap that is drawn and exported: colorBitmap with the blur applied. */
    public Bitmap selectedBitmap;
    /**
     * Drawn centred on the top-left corner. Its size also sets how close a touch must be to count
     * as a delete.
     */
    public Bitmap deleteIcon;
    /**
     * Drawn centred on the bottom-right corner. Its size also sets the hit radius of the
     * scale/rotate handle.
     */
    public Bitmap scaleIcon;
    /**
     * Changed in place by touch and by setMatrix. The getters hand out copies, so editing a
     * returned matrix does not move the sticker.
     */
    public StickerData transform = new StickerData(new Matrix());
    /**
     * The constructor sets it to this view itself.
     */
    public View imageView;
    /**
     * Kept in 0..255 by setBitmapAlpha and applied through bitmapPaint on every draw. It never
     * touches the bitmaps themselves.
     */
    public int bitmapAlpha = 255;
    /**
     * 0 means no blur. Any larger value makes rebuild produce a new blurred bitmap.
     */
    public int blurSticker;
    /**
     * Four source points (eight floats) for setPolyToPoly. The skew is used only when both this
     * and skewDst are non-null, and setBitmapSticker clears both.
     */
    public float[] skewSrc;
    /**
     * Four destination points (eight floats) that match skewSrc point for point.
     */
    public float[] skewDst;

    /**
     * The border and both icons are drawn only when inEdit, drawBorder and showControl are true,
     * hideControls is false, and the inherited decorated flag is set.
     */
    public boolean drawBorder = true;
    /**
     * While true, neither icon reacts to touch. Any touch accepted on the sticker sets it back to
     * false.
     */
    public boolean hideControls;
    /**
     * One of the flags onDraw requires before it draws the border and icons.
     */
    public boolean showControl = true;
    /**
     * onTouchEvent ignores every touch unless both canEdit and active are true.
     */
    public boolean canEdit = true;
    /**
     * Set by setViewSelected. It gates the border drawing and the delete and scale icon hit tests.
     */
    public boolean inEdit;
    /**
     * Together with canEdit, decides whether onTouchEvent handles touches at all.
     */
    public boolean active = true;

    /**
     * May be null; every call site checks it first.
     */
    public StickerEditModeListener editModeListener;
    /**
     * Given this view on each accepted ACTION_DOWN, so the container can raise it above the other
     * layers.
     */
    public studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView.OverlayCallbacks overlayCallbacks;

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the matrix scales or rotates it.
     */
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Set up as a white stroke 3 px wide in the constructor.
     */
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // touch state
    public int touchMode;
    /**
     * The previous pointer position. Drag mode moves the sticker by the difference from it on each
     * move.
     */
    public float lastX, lastY;
    /**
     * The finger span and angle when a gesture starts. Each move scales by the span ratio and
     * rotates by the angle difference.
     */
    public float startDistance, startAngle;
    /**
     * A snapshot of transform.matrix when a pinch or handle gesture starts. Each move starts again
     * from it, so rounding errors do not build up.
     */
    public Matrix startMatrix = new Matrix();
    /**
     * Pivot for scale and rotate: the midpoint of the two fingers in mode 2, or the midpoint of
     * the top-left and bottom-right corners in mode 3.
     */
    public float[] center = new float[2];

    /**
     * Stores the icons and styles the border paint. It then calls setBitmapSticker, so
     * selectedBitmap is ready before the first draw.
     */
    public StickerView(Context context, Bitmap bitmap, Bitmap unused, Bitmap deleteIcon, Bitmap scaleIcon,
                       String tag, String extra) {
        super(context);
        this.deleteIcon = deleteIcon;
        this.scaleIcon = scaleIcon;
        this.imageView = this;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3.0f);
        setBitmapSticker(bitmap);
    }

    /**
     * Receives select, deselect and delete notices from onTouchEvent; null disables them.
     */
    public void setStickerViewEditModeListener(StickerEditModeListener listener) {
        this.editModeListener = listener;
    }

    /** Told when the sticker is touched, so its container can bring it to the front. */
    public void setTextAndStickerSelectedListener(
            studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView.OverlayCallbacks callbacks) {
        this.overlayCallbacks = callbacks;
    }

    /** Replaces the sticker image; the tint and blur start again from it. */
    public void setBitmapSticker(Bitmap bitmap) {
        // colorBitmap is reset to the new bitmap, so any earlier tint is lost. The current
        // blurSticker is still applied again by rebuild.
        this.sourceBitmap = bitmap;
        this.colorBitmap = bitmap;
        // Dropping the skew quad means the new bitmap is drawn through the plain transform.
        this.skewSrc = null;
        this.skewDst = null;
        rebuild();
    }

    /** Shows a recoloured version of sourceBitmap. */
    public void setColorBitmap(Bitmap bitmap) {
        // The current blur radius is applied again on top of the new tint.
        this.colorBitmap = bitmap;
        rebuild();
    }

    /**
     * Returns the tinted and blurred bitmap. It carries neither bitmapAlpha nor the matrix.
     */
    public Bitmap getSavedStickerBitmap() {
        return selectedBitmap;
    }

    public int getBitmapAlpha() {
        return bitmapAlpha;
    }

    public void setBitmapAlpha(int alpha) {
        // Example: 300 becomes 255 and -5 becomes 0.
        this.bitmapAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public int getBlurSticker() {
        return blurSticker;
    }

    /** Blur radius 0..25. */
    public void setBlurSticker(int radius) {
        // Example: 40 becomes 25. Every call builds a fresh blurred bitmap through rebuild, even
        // when the radius is unchanged.
        this.blurSticker = Math.max(0, Math.min(25, radius));
        rebuild();
    }

    /**
     * Three cases. With no colorBitmap, nothing is drawn. With a positive radius, a new blurred
     * copy is built on the calling thread. Otherwise selectedBitmap is the very same object as
     * colorBitmap.
     */
    public void rebuild() {
        if (colorBitmap == null) {
            selectedBitmap = null;
        } else if (blurSticker > 0) {
            selectedBitmap = blurBitmap(colorBitmap, blurSticker);
        } else {
            selectedBitmap = colorBitmap;
        }
        invalidate();
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values into the existing matrix, so the StickerData object itself stays the
        // same.
        this.transform.matrix.set(matrix);
        invalidate();
    }

    /**
     * Returns an independent copy of the transform without the skew. getCanvasMatrix returns the
     * same kind of copy.
     */
    public Matrix getStickerMatrix() {
        return new Matrix(transform.matrix);
    }

    public Matrix getCanvasMatrix() {
        return new Matrix(transform.matrix);
    }

    public StickerData getStickerData() {
        return new StickerData(new Matrix(transform.matrix));
    }

    /**
     * The length of the mapped x unit vector, so rotation does not change it. Example: scale 2
     * rotated by 90° gives MSCALE_X 0 and MSKEW_Y 2, so the result is 2.
     */
    public float getScale() {
        float[] v = new float[9];
        transform.matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /**
     * The array is stored by reference. Later writes to it by the caller change what is drawn
     * after the next invalidate.
     */
    public void setSkewSrc(float[] src) {
        this.skewSrc = src;
        invalidate();
    }

    public void setSkewDst(float[] dst) {
        this.skewDst = dst;
        invalidate();
    }

    /**
     * Only sets the flag and redraws. Listeners are told only from onTouchEvent.
     */
    public void setViewSelected(boolean selected) {
        this.inEdit = selected;
        invalidate();
    }

    /** The matrix used to draw: the transform after the skew quad (if any). */
    public Matrix getDrawMatrix() {
        // Built fresh on every call, so callers may change the result freely.
        Matrix m = new Matrix(transform.matrix);
        if (skewSrc != null && skewDst != null) {
            Matrix skew = new Matrix();
            skew.setPolyToPoly(skewSrc, 0, skewDst, 0, 4);
            // preConcat applies the skew first, in bitmap pixel space, and the transform after it.
            // With four point pairs, setPolyToPoly can give a perspective mapping.
            m.preConcat(skew);
        }
        return m;
    }

    /** The four corners of the bitmap in view coordinates (lt, rt, rb, lb). */
    public float[] getCorners() {
        // With no bitmap, all four corners sit at the origin.
        if (selectedBitmap == null) {
            return new float[8];
        }
        float w = selectedBitmap.getWidth();
        float h = selectedBitmap.getHeight();
        // Example: a 100x50 bitmap translated by (10,20) maps to 10,20 110,20 110,70 10,70.
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        getDrawMatrix().mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedBitmap == null) {
            return;
        }
        bitmapPaint.setAlpha(bitmapAlpha);
        canvas.drawBitmap(selectedBitmap, getDrawMatrix(), bitmapPaint);
        // The bitmap is always drawn. The border and icons are drawn only when every one of these
        // flags agrees.
        if (inEdit && drawBorder && !hideControls && showControl && decorated) {
            float[] c = getCorners();
            Path path = new Path();
            path.moveTo(c[0], c[1]);
            path.lineTo(c[2], c[3]);
            path.lineTo(c[4], c[5]);
            path.lineTo(c[6], c[7]);
            path.close();
            canvas.drawPath(path, borderPaint);
            if (deleteIcon != null) {
                // The icons sit on corner points c[0],c[1] and c[4],c[5], the same points that
                // onTouchEvent tests for hits.
                canvas.drawBitmap(deleteIcon, c[0] - deleteIcon.getWidth() / 2f, c[1] - deleteIcon.getHeight() / 2f, null);
            }
            if (scaleIcon != null) {
                canvas.drawBitmap(scaleIcon, c[4] - scaleIcon.getWidth() / 2f, c[5] - scaleIcon.getHeight() / 2f, null);
            }
        }
    }

    /**
     * The radius is half the icon's larger side plus 10 px, or 40 px with no icon. Example: a
     * 48x48 icon gives 34 px.
     */
    public boolean nearCorner(float x, float y, float cx, float cy, Bitmap icon) {
        float r = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) / 2f + 10 : 40;
        return Math.hypot(x - cx, y - cy) <= r;
    }

    /**
     * Maps the touch back through the inverse of the draw matrix into bitmap pixels, so rotated or
     * skewed stickers are hit-tested on their true shape.
     */
    public boolean isInBitmap(float x, float y) {
        if (selectedBitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one with zero scale, counts as a miss.
        if (!getDrawMatrix().invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= selectedBitmap.getWidth() && p[1] <= selectedBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views underneath.
        if (!active || !canEdit) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = getCorners();
                // The delete icon is tested first, so it wins where it overlaps the scale icon or
                // the body. The view removes itself from its parent, and inEdit stays true.
                if (inEdit && !hideControls && nearCorner(x, y, c[0], c[1], deleteIcon)) {
                    touchMode = 0;
                    if (editModeListener != null) {
                        editModeListener.onEditModeExited(this);
                    }
                    if (getParent() instanceof android.view.ViewGroup) {
                        ((android.view.ViewGroup) getParent()).removeView(this);
                    }
                    return true;
                }
                // The handle is tested before the body. Its pivot is the midpoint of the diagonal,
                // and startDistance is measured from that pivot to the touch.
                if (inEdit && !hideControls && nearCorner(x, y, c[4], c[5], scaleIcon)) {
                    touchMode = 3;
                    beginTwoPoint(x, y, (c[0] + c[4]) / 2f, (c[1] + c[5]) / 2f);
                } else if (isInBitmap(x, y)) {
                    touchMode = 1;
                } else {
                    // A touch outside deselects the sticker and tells the listener. Returning
                    // false passes the touch on to other views.
                    if (inEdit) {
                        setViewSelected(false);
                        if (editModeListener != null) {
                            editModeListener.onEditModeExited(this);
                        }
                    }
                    return false;
                }
                // Records the start point for drag mode. Reached only in mode 1 or mode 3.
                lastX = x;
                lastY = y;
                hideControls = false;
                if (!inEdit) {
                    setViewSelected(true);
                }
                // Called on every accepted press, even when the sticker was already selected.
                if (editModeListener != null) {
                    editModeListener.onEditModeEntered(this);
                }
                if (overlayCallbacks != null) {
                    overlayCallbacks.bringOverlayToFront(this);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns only a drag into a pinch. In handle mode (3) extra fingers
                // are ignored.
                if (event.getPointerCount() >= 2 && touchMode == 1) {
                    touchMode = 2;
                    float mx = (event.getX(0) + event.getX(1)) / 2f;
                    float my = (event.getY(0) + event.getY(1)) / 2f;
                    startMatrix.set(transform.matrix);
                    center[0] = mx;
                    center[1] = my;
                    startDistance = spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Uses event.getX(), which is the first pointer.
                    transform.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (touchMode == 2 && event.getPointerCount() >= 2) {
                    float d = spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float a = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // Example: fingers 100 px apart at the start and 150 px now give scale 1.5
                    // about the centre. The startDistance guard avoids dividing by zero.
                    transform.matrix.set(startMatrix);
                    if (startDistance > 0) {
                        transform.matrix.postScale(d / startDistance, d / startDistance, center[0], center[1]);
                    }
                    transform.matrix.postRotate(a - startAngle, center[0], center[1]);
                    invalidate();
                } else if (touchMode == 3) {
                    // Measured from the fixed pivot to the single finger. Moving from 100 px to
                    // 200 px away doubles the size.
                    float d = spacing(center[0], center[1], x, y);
                    float a = angle(center[0], center[1], x, y);
                    transform.matrix.set(startMatrix);
                    if (startDistance > 0) {
                        transform.matrix.postScale(d / startDistance, d / startDistance, center[0], center[1]);
                    }
                    transform.matrix.postRotate(a - startAngle, center[0], center[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture. The remaining finger does not drag until
                // a new ACTION_DOWN.
                touchMode = 0;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                // notifyTouchUp runs only when the last pointer lifts or the gesture is cancelled.
                notifyTouchUp();
                return true;
        }
        return true;
    }

    /**
     * Snapshots the matrix and measures the finger's distance and angle from the pivot, ready for
     * touchMode 3.
     */
    public void beginTwoPoint(float x, float y, float cx, float cy) {
        startMatrix.set(transform.matrix);
        center[0] = cx;
        center[1] = cy;
        startDistance = spacing(cx, cy, x, y);
        startAngle = angle(cx, cy, x, y);
    }

    public static float spacing(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    /**
     * Degrees in -180..180. Because screen y points down, a positive angle turns clockwise.
     * Example: (0,0) to (0,10) gives 90.
     */
    public static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    /** Box blur repeated three times (close to a Gaussian of the given radius), alpha included. */
    public static Bitmap blurBitmap(Bitmap src, int radius) {
        // Each pass pair blurs rows from pix into tmp, then columns from tmp back into pix, so pix
        // holds the result after every pair.
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        // Always a new ARGB_8888 bitmap; src is only read.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pix, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * A sliding window over one row or one column. Each colour channel is summed weighted by
     * alpha, so transparent pixels add no colour. Alpha is averaged over only the in-range pixels,
     * so edge pixels average fewer samples.
     */
    public static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int len = horizontal ? w : h;
        int lines = horizontal ? h : w;
        for (int line = 0; line < lines; line++) {
            long sa = 0, sr = 0, sg = 0, sb = 0;
            int count = 0;
            // Fills the window for position 0 with indices -r..r, keeping only those inside
            // 0..len-1.
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < len) {
                    int c = in[horizontal ? line * w + i : i * w + line];
                    int a = c >>> 24;
                    sa += a;
                    sr += ((c >> 16) & 0xff) * a;
                    sg += ((c >> 8) & 0xff) * a;
                    sb += (c & 0xff) * a;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                int idx = horizontal ? line * w + i : i * w + line;
                // count is never zero, because the window always contains index i. Example: with
                // r=1, alphas 255,0,0 give alpha 127 at i=0 and pixel 0's own colour.
                int a = (int) (sa / count);
                // A window with every pixel fully transparent yields 0 for all four channels.
                int rr = sa > 0 ? (int) (sr / sa) : 0;
                int gg = sa > 0 ? (int) (sg / sa) : 0;
                int bb = sa > 0 ? (int) (sb / sa) : 0;
                out[idx] = (a << 24) | (rr << 16) | (gg << 8) | bb;
                // Slides the window one step: it drops index i-r and adds index i+r+1, each only
                // when it lies in range.
                int outI = i - r;
                int inI = i + r + 1;
                if (outI >= 0) {
                    int c = in[horizontal ? line * w + outI : outI * w + line];
                    int ca = c >>> 24;
                    sa -= ca;
                    sr -= ((c >> 16) & 0xff) * ca;
                    sg -= ((c >> 8) & 0xff) * ca;
                    sb -= (c & 0xff) * ca;
                    count--;
                }
                if (inI < len) {
                    int c = in[horizontal ? line * w + inI : inI * w + line];
                    int ca = c >>> 24;
                    sa += ca;
                    sr += ((c >> 16) & 0xff) * ca;
                    sg += ((c >> 8) & 0xff) * ca;
                    sb += (c & 0xff) * ca;
                    count++;
                }
            }
        }
    }
}
