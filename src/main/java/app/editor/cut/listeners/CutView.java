/*
 * Lets the user brush over a cut-out to remove or bring back its pixels, with the view matrix
 * deciding how the bitmap is placed on screen. onTouchEvent maps each touch back into bitmap
 * coordinates through the inverse matrix and records it as a Stroke in the list for the current
 * mode. onDraw calls render on every frame, and render rebuilds resultBitmap from originalBitmap
 * by replaying all strokes of both lists in creation order. setViewMatrix should be called before
 * touches, because both matrices start as identity. getCropBitmap renders once more and hands out
 * a copy.
 */
package app.editor.cut.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Brush view of the cut refiner. Eraser strokes make pixels of the cut-out transparent; restore
 * strokes bring back pixels of the original cut. Each stroke keeps its own width and softness.
 * The live lists hold the strokes in effect; the history lists also keep undone strokes for redo
 * until a new stroke of that mode is drawn. Strokes of both modes apply in the order drawn.
 */
public class CutView extends View {

    /**
     * Only read here: render copies it into the result and restore strokes take their pixels from
     * it.
     */
    public Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    /**
     * Scratch bitmap for a single restore stroke; it is cleared before each one.
     */
    public Bitmap layerBitmap;
    public Canvas layerCanvas;
    public boolean restoreMode;
    public List<Stroke> restorePaths = new ArrayList<>();
    public List<Stroke> restoreHistory = new ArrayList<>();
    public List<Stroke> erasePaths = new ArrayList<>();
    public List<Stroke> eraseHistory = new ArrayList<>();
    public int strokeWidth = 40;
    public int blurRadius;
    /**
     * Gives every stroke of either mode a rising order number, which render sorts on to replay the
     * two lists in drawing order.
     */
    public int strokeCount;
    public Matrix viewMatrix = new Matrix();
    /**
     * Maps screen touches back to bitmap coordinates; setViewMatrix keeps it as the inverse of
     * viewMatrix.
     */
    public Matrix inverseMatrix = new Matrix();
    public Stroke currentStroke;
    public CutViewCallback callback;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint checkPaint = new Paint();

    public CutView(Context context, Bitmap bitmap) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        originalBitmap = bitmap;
        // Both working bitmaps match the original's size, so stroke paths in bitmap coordinates
        // fit all three without scaling.
        resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        resultCanvas = new Canvas(resultBitmap);
        layerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
        checkPaint.setColor(Color.LTGRAY);
        render();
    }

    public void setCallback(CutViewCallback callback) {
        this.callback = callback;
    }

    public void setViewMatrix(Matrix matrix) {
        viewMatrix.set(matrix);
        viewMatrix.invert(inverseMatrix);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        // A width under 1 becomes 1; the value is in screen pixels and is divided by the matrix
        // scale at touch-down.
        strokeWidth = Math.max(1, width);
    }

    public void setBlurRadius(int radius) {
        blurRadius = Math.max(0, radius);
    }

    public void setRestore(boolean restore) {
        restoreMode = restore;
    }

    /** The refined cut-out at the size of the original cut. */
    public Bitmap getCropBitmap() {
        render();
        // A mutable copy, so the caller's bitmap is not overwritten by later renders into
        // resultBitmap.
        return resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Paint strokePaint(Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Only the alpha of the paint counts, since both the DST_OUT erase and the SRC_IN restore
        // use the stroke's alpha as a mask.
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(stroke.width);
        if (stroke.blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(stroke.blur, BlurMaskFilter.Blur.NORMAL));
        }
        return paint;
    }

    /** Rebuilds the result: the original cut, then every live stroke in drawing order. */
    public void render() {
        // Clearing first makes each render start from the original, so strokes removed from the
        // live lists stop having any effect.
        resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        resultCanvas.drawBitmap(originalBitmap, 0, 0, null);
        List<Stroke> all = new ArrayList<>(erasePaths);
        all.addAll(restorePaths);
        // Merges the two lists by order; e.g. erase 0, restore 1, erase 2 removes pixels, brings
        // some back, then removes again over them.
        java.util.Collections.sort(all, new java.util.Comparator<Stroke>() {
            @Override
            public int compare(Stroke a, Stroke b) {
                return Integer.compare(a.order, b.order);
            }
        });
        Paint srcIn = new Paint();
        srcIn.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        for (Stroke stroke : all) {
            Paint paint = strokePaint(stroke);
            if (stroke.restore) {
                // the original pixels under the stroke, drawn over the result
                layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                layerCanvas.drawPath(stroke.path, paint);
                // SRC_IN keeps the original only where the stroke mask has alpha, so a blurred
                // edge restores pixels partly.
                layerCanvas.drawBitmap(originalBitmap, 0, 0, srcIn);
                resultCanvas.drawBitmap(layerBitmap, 0, 0, null);
            } else {
                // DST_OUT lowers the result's alpha by the stroke's alpha, making covered pixels
                // transparent, fully in the core and partly on a soft edge.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                resultCanvas.drawPath(stroke.path, paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The result is rebuilt on every draw, so drawing cost grows with the number of live
        // strokes.
        render();
        canvas.save();
        canvas.concat(viewMatrix);
        // checkerboard behind the cut-out shows what is transparent
        int cell = Math.max(8, resultBitmap.getWidth() / 40);
        for (int y = 0; y < resultBitmap.getHeight(); y += cell) {
            // Even cell rows start at x 0 and odd rows at one cell, stepping two cells, so grey
            // squares alternate with uncovered ones.
            for (int x = (y / cell) % 2 * cell; x < resultBitmap.getWidth(); x += 2 * cell) {
                canvas.drawRect(x, y, Math.min(x + cell, resultBitmap.getWidth()), Math.min(y + cell, resultBitmap.getHeight()), checkPaint);
            }
        }
        canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = {event.getX(), event.getY()};
        // Turns the screen point into bitmap coordinates in place, so the paths live in the
        // bitmap's space whatever the zoom.
        inverseMatrix.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Sizes are divided by the screen scale; e.g. width 40 at scale 2 becomes 20
                // bitmap pixels, still 40 on screen.
                currentStroke = new Stroke(new Path(), strokeWidth / getMatrixScale(), blurRadius / getMatrixScale(),
                        restoreMode, strokeCount++);
                currentStroke.path.moveTo(p[0], p[1]);
                // A tiny segment so that a tap with no movement still draws a round dot; a path
                // holding only moveTo draws nothing.
                currentStroke.path.lineTo(p[0] + 0.1f, p[1]);
                List<Stroke> live = restoreMode ? restorePaths : erasePaths;
                List<Stroke> history = restoreMode ? restoreHistory : eraseHistory;
                live.add(currentStroke);
                // a new stroke drops the undone strokes of this mode
                history.clear();
                // After this the history holds the same strokes as the live list of this mode.
                history.addAll(live);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the stroke; move events that follow are ignored until the next down event.
                currentStroke = null;
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Screen size of one bitmap pixel, so brush sizes are given in screen pixels. */
    public float getMatrixScale() {
        float[] v = new float[9];
        viewMatrix.getValues(v);
        // The length of the matrix's first column gives the scale under rotation too; e.g. scale 2
        // turned 90 degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        float scale = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        // A zero scale falls back to 1, so the divisions in onTouchEvent never divide by zero.
        return scale > 0 ? scale : 1;
    }

    /** One brush stroke in bitmap coordinates. */
    public static class Stroke {
        public final Path path;
        public final float width;
        public final float blur;
        public final boolean restore;
        /**
         * The value of strokeCount when the stroke began; render replays strokes in this order.
         */
        public final int order;

        public Stroke(Path path, float width, float blur, boolean restore, int order) {
            this.path = path;
            this.width = width;
            this.blur = blur;
            this.restore = restore;
            this.order = order;
        }
    }

    public interface CutViewCallback {
    }
}
