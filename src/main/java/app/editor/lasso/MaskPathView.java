/*
 * Lets the user draw a freehand lasso over sourceBitmap and turns the enclosed area into a
 * cut-out. In lasso mode onTouch maps each point through inverseMatrix into bitmap coordinates and
 * extends path, which onDraw shows as a red dashed line. When the finger lifts after a long enough
 * drag, commitPath keeps only the source pixels inside the path, hands the result to PathCallback
 * and sets finished, after which onTouch declines every touch. In translate mode the same touches
 * pan the view, and ScaleListener pinch-zooms it about the lasso's centre.
 */
package app.editor.lasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.ads.helper.ViewHelper;

import common.utils.app.AppUtils;

import java.util.ArrayList;

public class MaskPathView extends View implements View.OnTouchListener {
    public Matrix inverseMatrix = new Matrix();
    /**
     * Scratch point reused by setScaleFit and ScaleListener for the zoom pivot in screen
     * coordinates.
     */
    public float[] pivotPoint = {0f, 0f};
    public PointF lastTouch = new PointF();
    public boolean blurEnabled = false;
    public boolean finished;
    /**
     * Set by ScaleListener during a pinch and cleared only on ACTION_UP, so panning stays paused
     * until every finger lifts.
     */
    public boolean scaling = false;
    public boolean translateEnabled = false;
    public float[] matrixValues = new float[9];
    public Bitmap sourceBitmap;
    public Bitmap displayBitmap;
    public Bitmap maskBitmap;
    /**
     * True once the current stroke has strayed more than 20 screen pixels from its down point.
     */
    public boolean moved;
    public float downX = 0;
    public float downY = 0;
    public float scaleFactor;
    public Paint strokePaint;
    public Path path;
    /**
     * Dashed line width in bitmap pixels; 0 until setupMatrix computes it.
     */
    public int strokeWidth;
    public Region clipRegion, clipRegionBounds;
    public Matrix matrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public Canvas displayCanvas;
    /**
     * Raw screen coordinates of each lasso touch, unlike path, which is in bitmap coordinates;
     * nothing here clears the list, so points from a short stroke that never committed stay ahead
     * of the next stroke's.
     */
    public ArrayList<Point> points = new ArrayList<>();
    public MaskPathView.PathCallback callback;
    public Canvas maskCanvas;

    /**
     * initPaint runs here with strokeWidth still 0; setupMatrix sets the real width and calls
     * initPaint again.
     */
    public MaskPathView(Context context, Bitmap image, MaskPathView.PathCallback pathCallback) {
        super(context);
        sourceBitmap = image;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        clipRegion = new Region();
        setOnTouchListener(this);
        initBitmaps();
        path = new Path();
        matrix.invert(inverseMatrix);
        initPaint();
        callback = pathCallback;
    }

    public final void initPaint() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        // Dashes are six widths long with gaps of three, so the pattern scales with the line:
        // width 6 gives 36-pixel dashes and 18-pixel gaps.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth * 6, strokeWidth * 3}, 0.0F));
        strokePaint.setColor(Color.RED);
    }

    public final void initBitmaps() {
        // displayBitmap starts as a copy of sourceBitmap, and displayCanvas stays bound to this
        // bitmap even after the field is replaced.
        displayBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        displayCanvas = new Canvas(displayBitmap);
        displayCanvas.drawBitmap(sourceBitmap, 0, 0, null);
    }

    /**
     * Both branches build the same cut-out; the blur branch reports it only through
     * onBlurredBitmap and requests no redraw, while the other reports the mask, then the path, and
     * redraws.
     */
    public final void commitPath() {
        if (blurEnabled) {
            maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            maskCanvas = new Canvas(maskBitmap);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setPathEffect(new CornerPathEffect(10));
            paint.setAntiAlias(true);
            // The Paint keeps the default FILL style, so this fills the area path encloses,
            // closing the outline implicitly, with corners rounded at radius 10; SRC_IN then draws
            // sourceBitmap only where that fill has alpha, leaving the selection on a transparent
            // background.
            maskCanvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(sourceBitmap, 0, 0, paint);

            displayBitmap = maskBitmap;
            callback.onBlurredBitmap(displayBitmap);

        } else {
            maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            maskCanvas = new Canvas(maskBitmap);
            Paint paint = new Paint();
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setPathEffect(new CornerPathEffect(10));
            paint.setAntiAlias(true);
            maskCanvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(sourceBitmap, 0, 0, paint);

            callback.onMaskBitmap(maskBitmap);
            callback.onPathChanged(path);
            displayBitmap = maskBitmap;
            invalidate();
        }
        finished = true;
    }

    public float getCenterX() {
        if (path != null) {
            // The path's filled area, clipped to the bitmap, gives integer bounds whose midpoint
            // is taken with int division: left 10 and right 15 give 12. An empty path gives empty
            // bounds and so 0.
            clipRegionBounds = new Region(0, 0, displayBitmap.getWidth(), displayBitmap.getHeight());
            clipRegion.setPath(path, clipRegionBounds);
            Rect rect = clipRegion.getBounds();
            return (rect.right + rect.left) / 2;
        }
        return displayBitmap.getWidth() / 2;
    }

    public float getCenterY() {
        if (path != null) {
            clipRegionBounds = new Region(0, 0, displayBitmap.getWidth(), displayBitmap.getHeight());
            clipRegion.setPath(path, clipRegionBounds);
            Rect rect = clipRegion.getBounds();
            return (rect.bottom + rect.top) / 2;
        }
        return displayBitmap.getHeight() / 2;
    }

    public Path getPath() {
        return path;
    }

    public ArrayList<Point> getPointsList() {
        return points;
    }

    /**
     * Length of the transformed x unit vector, so rotation does not change it: a plain 2× scale
     * gives 2, and a 90° turn at scale 1 has scale-x 0 and skew-y 1, giving 1.
     */
    public float getScale() {
        matrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(skewY * skewY + scaleX * scaleX);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is rebuilt from sourceBitmap each frame so the dashed line shows only the
        // current path. Once commitPath or setBitmap replaces displayBitmap, these draws land on
        // the old bitmap and the view shows the new one without the line.
        displayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        displayCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.setMatrix(matrix);
        // inverseMatrix follows matrix here, after any pan, setScaleFit or setupMatrix, so lasso
        // points map through the last drawn frame's matrix.
        matrix.invert(inverseMatrix);

        if (path != null) {
            displayCanvas.drawPath(path, strokePaint);
        }
        canvas.drawBitmap(displayBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (finished) {
            return false;
        }

        // While blur is enabled, touches are consumed and only trigger a redraw; nothing is drawn
        // or moved.
        if (!blurEnabled) {
            float x1 = motionEvent.getX();
            float y1 = motionEvent.getY();
            if (translateEnabled) {
                // The detector sees every event so a second finger can start a pinch; while
                // scaling is set, moves do not pan.
                scaleDetector.onTouchEvent(motionEvent);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        if (!scaling) {
                            // The delta is in screen pixels and postTranslate applies it after the
                            // existing transform, so the image tracks the finger one-to-one at any
                            // zoom.
                            matrix.postTranslate(x1 - lastTouch.x, y1 - lastTouch.y);
                            lastTouch.set(x1, y1);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(x1, y1);
                        break;

                    case MotionEvent.ACTION_UP:
                        scaling = false;
                        break;
                }

            } else {
                // Touch position in bitmap coordinates
                float[] bitmapPoint = new float[2];
                bitmapPoint[0] = motionEvent.getX();
                bitmapPoint[1] = motionEvent.getY();
                inverseMatrix.mapPoints(bitmapPoint);

                if (points == null) {
                    points = new ArrayList<>();
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();

                        // A new stroke replaces the previous path; the down point itself is not
                        // added, and the outline starts at the first move point.
                        path = new Path();
                        moved = false;
                        points.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        if (path.isEmpty()) {
                            path.moveTo(bitmapPoint[0], bitmapPoint[1]);
                        }
                        path.lineTo(bitmapPoint[0], bitmapPoint[1]);
                        float dx = motionEvent.getX() - downX;
                        // downX and downY are raw screen coordinates, so the 20-pixel threshold
                        // below is measured on screen regardless of zoom.
                        double distance = Math.sqrt(ViewHelper.squaredDiffPlus(motionEvent.getY(), downY, dx * dx));
                        if (distance == 0) {
                            distance = 0.1;
                        }
                        // moved only turns true once distance exceeds 20. Only then does ACTION_UP
                        // commit, so a tap or a tiny wobble never produces a mask.
                        if (distance > 20)
                            moved = true;
                        points.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                        invalidate();
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        points.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                        if (moved) {
                            commitPath();
                        }
                        invalidate();
                        break;
                    }

                    // Other actions are not consumed and skip the redraw.
                    default:
                        return false;
                }
            }
        }
        invalidate();
        return true;
    }

    /**
     * Replaces what onDraw shows; displayCanvas keeps drawing into the old bitmap, so the dashed
     * line no longer appears.
     */
    public void setBitmap(Bitmap image) {
        displayBitmap = image;
        invalidate();
    }

    /**
     * Requests no redraw. A null path makes the centre getters fall back to the bitmap centre and
     * onDraw skip the line.
     */
    public void setPath(Path newPath) {
        path = newPath;
    }

    /**
     * Zooms by factor about the lasso's centre mapped to screen, so the selection stays in place:
     * factor 2 doubles the scale around that point. inverseMatrix catches up in the next onDraw.
     */
    public void setScaleFit(float factor) {
        pivotPoint[0] = getCenterX();
        pivotPoint[1] = getCenterY();
        matrix.mapPoints(pivotPoint, pivotPoint);
        matrix.postScale(factor, factor, pivotPoint[0], pivotPoint[1]);
        invalidate();
    }

    public void setSourceBitmap(Bitmap image) {
        sourceBitmap = image;
        invalidate();
    }

    public void setStateBlur(boolean state) {
        blurEnabled = state;
    }

    public void setTranslate(boolean enabled) {
        translateEnabled = enabled;
        invalidate();
    }

    /**
     * Keeps the caller's matrix object. The width is 1.5dp divided by the matrix scale so the line
     * stays about 1.5dp on screen: at density 2, 1.5dp is 3 pixels, which becomes 6 bitmap pixels
     * at scale 0.5. The int cast truncates, so a scale above 3 at that density gives 0.
     */
    public void setupMatrix(Matrix newMatrix) {
        matrix = newMatrix;
        float[] center = new float[2];
        center[0] = sourceBitmap.getWidth() / 2.0F;
        center[1] = sourceBitmap.getHeight() / 2.0F;
        matrix.mapPoints(center);
        matrix.postScale(1f, 1f, center[0], center[1]);
        strokeWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()) / AppUtils.getMatrixScale(newMatrix));
        initPaint();
        invalidate();
    }

    /**
     * A normal commit calls onMaskBitmap, then onPathChanged; the blur branch of commitPath calls
     * only onBlurredBitmap.
     */
    public interface PathCallback {
        void onPathChanged(Path path);

        void onBlurredBitmap(Bitmap bitmap);

        void onMaskBitmap(Bitmap bitmap);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Stays set until ACTION_UP in onTouch, so lifting one finger mid-pinch does not
            // resume panning.
            scaling = true;
            scaleFactor = detector.getScaleFactor();
            // The pivot is the lasso's centre mapped to screen rather than the pinch focus, so
            // zooming keeps the selection in place.
            pivotPoint[0] = getCenterX();
            pivotPoint[1] = getCenterY();
            matrix.mapPoints(pivotPoint, pivotPoint);
            scaleFactor = detector.getScaleFactor();
            // Do not shrink any further below the minimum scale
            if (getScale() < 0.2F && scaleFactor < 1.0F) {
                // The limit is checked before scaling, so one step can still land below 0.2: at
                // 0.21 a factor of 0.9 gives about 0.19, after which shrinking is refused but
                // growing is allowed.
                scaleFactor = 1.0F;
            }
            matrix.postScale(scaleFactor, scaleFactor, pivotPoint[0], pivotPoint[1]);
            // Unlike panning, scaling refreshes inverseMatrix at once.
            matrix.invert(inverseMatrix);
            invalidate();
            return true;
        }
    }
}
