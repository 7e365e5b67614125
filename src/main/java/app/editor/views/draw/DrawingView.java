/*
 * Touches arrive in view coordinates and are mapped through the inverse of matrix into photo
 * pixels, so pathPoints, bounds and the motion offset all live in the photo's space. Touch events
 * fill pathPoints; closeSelection turns them into maskBitmap, bounds and croppedBitmap, which
 * drawResult reads together with imageCount and the offset. After a successful close, touches only
 * move the offset.
 */
package app.editor.views.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The motion tool's view. The finger traces a lasso (dashed) around the subject; lifting the
 * finger closes it and cuts the subject out. Then a drag sets the direction and length of the
 * motion: imageCount fading copies of the subject are drawn along it, behind the subject. While
 * pressed the original photo shows; when finished only the result is drawn, so drawing with an
 * identity matrix gives the result at the photo's resolution.
 */
public class DrawingView extends View {

    /** Told when the lasso closes (a selection exists) or is cleared. */
    public interface DrawingViewListener {
        void onSelectionChanged(boolean hasSelection);
    }

    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    public Bitmap croppedBitmap;
    public DrawingViewListener listener;
    public Matrix matrix = new Matrix();
    public boolean pressed;
    public boolean drawing;
    public boolean hasSelection;
    public boolean finished;
    public boolean closed;
    public boolean firstTouch = true;
    public List<Point> pathPoints = new ArrayList<>();
    public Point startPoint;
    public Paint paint;
    /**
     * Dash 20, gap 10, in photo pixels, since the outline is drawn after the view matrix is
     * applied.
     */
    public PathEffect pathEffect = new DashPathEffect(new float[]{20, 10}, 0);
    public float strokeWidth = 6.0f;
    public int strokeColor = Color.RED;
    /**
     * setImageCount keeps this at least 1, which drawResult needs because it divides by it.
     */
    public int imageCount = 5;
    public Rect bounds = new Rect();
    /**
     * Offset, in photo pixels, of the farthest copy from the subject; nearer copies get a share of
     * it.
     */
    public float motionX;
    public float motionY;
    public float lastX;
    public float lastY;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context, Bitmap sourceBitmap, DrawingViewListener listener) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        this.listener = listener;
        this.maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(pathEffect);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    public void setImageCount(int count) {
        this.imageCount = Math.max(1, count);
        invalidate();
    }

    /**
     * Copies the values, so later changes to the caller's matrix have no effect; it maps photo
     * pixels to view pixels.
     */
    public void setupMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    /** A refined cut-out (from the cut screen), the size of the selection's bounds. */
    public void setCroppedBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.croppedBitmap = bitmap;
            invalidate();
        }
    }

    /**
     * The live list; a press that starts a new lasso replaces it, so a reference taken earlier
     * keeps the old points, unlike the copy below.
     */
    public List<Point> getPointsList() {
        return pathPoints;
    }

    public ArrayList<Point> getListPoint() {
        return new ArrayList<>(pathPoints);
    }

    public int getBoundLeft() {
        return bounds.left;
    }

    public int getBoundTop() {
        return bounds.top;
    }

    /**
     * Straight segments between points; the path is closed back to the first point only once the
     * lasso is closed, so the outline drawn while tracing stays open.
     */
    public Path buildPath() {
        Path path = new Path();
        for (int i = 0; i < pathPoints.size(); i++) {
            Point p = pathPoints.get(i);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (closed) {
            path.close();
        }
        return path;
    }

    /** Closes the lasso: the mask, the bounds and the cut-out of the subject. */
    public void closeSelection() {
        closed = true;
        hasSelection = true;
        drawing = false;
        Path path = buildPath();
        maskBitmap.eraseColor(Color.TRANSPARENT);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.BLACK);
        new Canvas(maskBitmap).drawPath(path, fill);
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Point p : pathPoints) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        // Bounding box made inclusive by the +1 and clamped to the photo. Example: x from 10 to 50
        // and y from 20 to 80 give left 10, top 20, right 51, bottom 81, a 41 by 61 cut-out.
        bounds.set(Math.max(0, minX), Math.max(0, minY), Math.min(sourceBitmap.getWidth(), maxX + 1),
                Math.min(sourceBitmap.getHeight(), maxY + 1));
        // A lasso lying wholly outside the photo leaves an empty box: the selection is dropped and
        // the listener is not told.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            closed = false;
            hasSelection = false;
            return;
        }
        Bitmap cut = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // The mask is drawn shifted so the box's corner lands at 0,0; the photo, drawn with SRC_IN
        // and the same shift, keeps its pixels only where the mask is opaque.
        canvas.drawBitmap(maskBitmap, -bounds.left, -bounds.top, null);
        Paint in = new Paint();
        in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, -bounds.left, -bounds.top, in);
        croppedBitmap = cut;
        // Default motion points left by a third of the cut-out's width, e.g. width 90 gives
        // motionX -30.
        motionX = -bounds.width() / 3.0f;
        motionY = 0;
        if (listener != null) {
            listener.onSelectionChanged(true);
        }
    }

    /** The photo with the motion copies and the subject, in photo pixels. */
    public void drawResult(Canvas canvas) {
        canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
        if (!closed || croppedBitmap == null) {
            return;
        }
        // Farthest copy first (f = 1), so nearer ones lie on top. Alpha is 200(1 - f) + 40: with
        // imageCount 5 and motionX -30, copies sit 30, 24, 18, 12 and 6 px left with alpha 40, 80,
        // 120, 160 and 200.
        for (int k = imageCount; k >= 1; k--) {
            float f = k / (float) imageCount;
            bitmapPaint.setAlpha((int) (200 * (1.0f - f) + 40));
            canvas.drawBitmap(croppedBitmap, bounds.left + motionX * f, bounds.top + motionY * f, bitmapPaint);
        }
        // bitmapPaint is shared with the photo draw, so it must be back at full alpha before the
        // subject and the next frame.
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(croppedBitmap, bounds.left, bounds.top, bitmapPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        if (pressed && !finished) {
            canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
        } else {
            drawResult(canvas);
        }
        if (!finished && !closed && pathPoints.size() > 1) {
            canvas.drawPath(buildPath(), paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so the view stops receiving it.
        if (finished) {
            return false;
        }
        // If the matrix cannot be inverted, invert returns false and leaves inverse as identity,
        // so raw view coordinates are used.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = p[0];
                lastY = p[1];
                // After a close, a press only sets the drag anchor; no new lasso is started.
                if (!closed) {
                    drawing = true;
                    firstTouch = false;
                    pathPoints = new ArrayList<>();
                    startPoint = new Point((int) p[0], (int) p[1]);
                    pathPoints.add(startPoint);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (closed) {
                    motionX += p[0] - lastX;
                    motionY += p[1] - lastY;
                } else if (drawing) {
                    pathPoints.add(new Point((int) p[0], (int) p[1]));
                }
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!closed && drawing) {
                    drawing = false;
                    // Three points are the fewest that enclose an area; a shorter stroke stays in
                    // pathPoints until the next press replaces it.
                    if (pathPoints.size() >= 3) {
                        closeSelection();
                    }
                }
                invalidate();
                return true;
        }
        return true;
    }
}
