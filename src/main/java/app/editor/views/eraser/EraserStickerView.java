/*
 * Touch events drive the editing: each segment maps the previous and current finger points through
 * the inverse of the draw matrix into bitmap coordinates and draws a line into currentBitmap.
 * onDraw paints currentBitmap back through the forward matrix. Lifting or cancelling a drawing
 * gesture pushes an immutable copy onto bitmaps and empties redoBitmaps. Undo and redo move the
 * top snapshot between the two lists and rebuild a mutable copy. The pip view, when set, gets a
 * 200 by 200 crop of this view centred on the finger while the gesture lasts.
 */
package app.editor.views.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;
import stretch.view.StickerView;

/**
 * Eraser overlay for one sticker. It shows the sticker's bitmap through the sticker's matrix and
 * erases it to transparent along the finger (mode 2), paints the original back (mode 3) or leaves
 * it alone so the finger only looks (mode 4). The edge is soft according to the hardness. Every
 * stroke is kept for undo/redo, and the stage listener hears when undo/redo become possible.
 */
public class EraserStickerView extends View {

    /** Told after every stroke, undo and redo whether undo and redo are possible. */
    public interface UndoRedoStageChangeListener {
        void onStageChanged(boolean canUndo, boolean canRedo);
    }

    public static final int MODE_ERASE = 2;
    public static final int MODE_RESTORE = 3;
    /**
     * In this mode a down event starts no stroke, but moves still refresh the pip and the view.
     */
    public static final int MODE_ZOOM = 4;

    public StickerView sticker;
    /** The overlay tool's layer, when the eraser works on one instead of a sticker. */
    public BitmapAlphaView layer;
    /** The sticker bitmap when the eraser started; mode 3 paints it back. */
    public Bitmap originalBitmap;
    /** The bitmap being edited. */
    public Bitmap currentBitmap;
    /** The state after each stroke; the last one is the current state. */
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Undone snapshots, the most recently undone last; any finished stroke clears it, so redo can
     * only follow undo.
     */
    public List<Bitmap> redoBitmaps = new ArrayList<>();
    /**
     * Width in view pixels; buildStrokePaint divides it by the on-screen scale to get bitmap
     * pixels.
     */
    public int sizeEraser = 50;
    /**
     * Range 0 to 100; at 100 no blur is added, and lower values soften the edge more.
     */
    public int hardness = 50;
    public int bitmapAlpha = 255;
    public int mode = MODE_ERASE;
    public Matrix pipMatrix;
    public View pipView;
    public UndoRedoStageChangeListener undoRedoListener;
    public Paint drawPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Refilled from the current draw matrix on every segment, so moving the sticker between
     * strokes is picked up.
     */
    public Matrix inverse = new Matrix();
    /**
     * View coordinates of the previous touch point; each segment runs from here to the new point.
     */
    public float lastX, lastY;
    /**
     * True from a down in a drawing mode until up or cancel; only such a gesture leaves a
     * snapshot.
     */
    public boolean drawing;

    public EraserStickerView(Context context, StickerView sticker) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Each constructor sets exactly one of sticker and layer, and getDrawMatrix relies on
        // that.
        this.sticker = sticker;
        start(sticker.getSavedStickerBitmap());
    }

    public EraserStickerView(Context context, BitmapAlphaView layer) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.layer = layer;
        start(layer.getSavedStickerBitmap());
    }

    public void start(Bitmap bitmap) {
        this.originalBitmap = bitmap;
        // A mutable ARGB_8888 copy is needed because strokeTo wraps it in a Canvas; the original
        // is kept by reference for restore and for rebuild when no snapshot exists.
        this.currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Bitmap to view coordinates of the erased sticker or layer. */
    public Matrix getDrawMatrix() {
        return sticker != null ? sticker.getDrawMatrix() : layer.getStickerMatrix();
    }

    public void setSizeEraser(int size) {
        // The floor of 1 keeps the stroke width positive.
        this.sizeEraser = Math.max(1, size);
    }

    public int getSizeEraser() {
        return sizeEraser;
    }

    public void setHardnessEraser(int hardness) {
        // Clamped, so 130 becomes 100 and -5 becomes 0.
        this.hardness = Math.max(0, Math.min(100, hardness));
    }

    public int getHardness() {
        return hardness;
    }

    public void setBitmapAlpha(int alpha) {
        this.bitmapAlpha = alpha;
        invalidate();
    }

    public int getBitmapAlpha() {
        return bitmapAlpha;
    }

    public void setPipMatrix(Matrix matrix) {
        this.pipMatrix = matrix;
    }

    public void setPipView(View view) {
        this.pipView = view;
    }

    public void setUndoRedoStageChangeListener(UndoRedoStageChangeListener listener) {
        this.undoRedoListener = listener;
    }

    public void setMode(int mode) {
        // Not checked: every value except 3 and 4 erases, since buildStrokePaint treats everything
        // but restore as erase; the mode is read per segment, so a change mid-stroke applies from
        // the next segment.
        this.mode = mode;
    }

    /** The edited bitmap, in the sticker's own (bitmap) coordinates. */
    public Bitmap getSourceBitmap() {
        // The live bitmap, not a copy; later strokes, undo and redo change or replace it.
        return currentBitmap;
    }

    /** Makes the last kept state (or the start state) current again. */
    public void rebuild() {
        Bitmap last = bitmaps.isEmpty() ? originalBitmap : bitmaps.get(bitmaps.size() - 1);
        // Snapshots are immutable, so a mutable copy is made for strokeTo to draw on; with no
        // snapshots left the start bitmap comes back.
        currentBitmap = last.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Tells the listener what undo and redo can do now. */
    public void refresh() {
        if (undoRedoListener != null) {
            undoRedoListener.onStageChanged(!bitmaps.isEmpty(), !redoBitmaps.isEmpty());
        }
    }

    public void undo() {
        if (bitmaps.isEmpty()) {
            return;
        }
        // The newest snapshot moves to the redo list and the one beneath it, or the original,
        // becomes current. Example: after strokes A and B, undo leaves bitmaps [A] and redo [B],
        // and shows A.
        redoBitmaps.add(bitmaps.remove(bitmaps.size() - 1));
        rebuild();
        refresh();
        invalidate();
    }

    public void redo() {
        if (redoBitmaps.isEmpty()) {
            return;
        }
        bitmaps.add(redoBitmaps.remove(redoBitmaps.size() - 1));
        rebuild();
        refresh();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPaint.setAlpha(bitmapAlpha);
        // Drawn through the same matrix whose inverse strokeTo uses, so edits land under the
        // finger.
        canvas.drawBitmap(currentBitmap, getDrawMatrix(), drawPaint);
    }

    public Paint buildStrokePaint(float scale) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Dividing by the screen scale makes the stroke look sizeEraser pixels wide: size 50 at
        // scale 2 gives 25 bitmap pixels; the 0.0001 floor prevents division by zero.
        float width = sizeEraser / Math.max(scale, 0.0001f);
        paint.setStrokeWidth(width);
        // Blur grows as hardness falls: width 25 at hardness 50 gives 12.5 times 0.5 = 6.25; at
        // hardness 100 it is 0 and no filter is set.
        float blur = width / 2f * (100 - hardness) / 100f;
        if (blur > 0.5f) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == MODE_RESTORE) {
            // The canvas is in the bitmap's own coordinates, so the shader lays the original pixel
            // for pixel over the spot being painted.
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(Color.BLACK);
            // DST_OUT removes destination alpha in proportion to source alpha: opaque black clears
            // fully, the blurred edge only partly.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        return paint;
    }

    public void strokeTo(float x, float y) {
        Matrix drawMatrix = getDrawMatrix();
        drawMatrix.invert(inverse);
        float[] pts = {lastX, lastY, x, y};
        inverse.mapPoints(pts);
        float[] v = new float[9];
        drawMatrix.getValues(v);
        // Length of the mapped x unit vector, which is the scale even under rotation: scale 2 at
        // 90 degrees has MSCALE_X 0 and MSKEW_Y 2, so hypot gives 2.
        float scale = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        // On a down event both endpoints are the same point, so the round cap draws a single dot.
        new Canvas(currentBitmap).drawLine(pts[0], pts[1], pts[2], pts[3], buildStrokePaint(scale));
        lastX = x;
        lastY = y;
    }

    public void updatePip(float x, float y, boolean show) {
        if (pipView == null) {
            return;
        }
        pipView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // Visibility changes for any view, but content is drawn only into an ImageView and only
        // once this view has a size.
        if (!show || !(pipView instanceof ImageView) || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int half = 100;
        Bitmap pip = Bitmap.createBitmap(2 * half, 2 * half, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pip);
        canvas.drawColor(0xFF808080);
        // Shifts the view so the touch point lands at the crop's centre (100, 100); the grey shows
        // through erased areas.
        canvas.translate(half - x, half - y);
        draw(canvas);
        ((ImageView) pipView).setImageBitmap(pip);
        if (pipMatrix != null) {
            ((ImageView) pipView).setImageMatrix(pipMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                drawing = mode != MODE_ZOOM;
                if (drawing) {
                    strokeTo(x, y);
                }
                updatePip(x, y, true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    strokeTo(x, y);
                }
                updatePip(x, y, true);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    // An immutable copy, so later strokes cannot change the saved state; clearing
                    // redo drops the undone branch.
                    bitmaps.add(currentBitmap.copy(Bitmap.Config.ARGB_8888, false));
                    redoBitmaps.clear();
                    refresh();
                }
                drawing = false;
                updatePip(x, y, false);
                invalidate();
                return true;
        }
        // Other actions, such as extra pointers, are consumed without effect.
        return true;
    }
}
