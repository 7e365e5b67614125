/*
 * Paints clone-stamp and erase edits over a bitmap, with the view matrix mapping bitmap
 * coordinates to the screen. Touches are mapped back through invertMatrix and, depending on mode,
 * place the source marker, extend a clone stroke recorded at the offset source position, or extend
 * an eraser stroke. onDraw turns the current stroke into previewLayer through maskLayer or
 * baseLayer. Once ACTION_UP has set needsCommit, onDraw pushes the preview into bitmapHistory,
 * whose entries are drawn over originalBitmap. setMatrixSetUp must run before drawing or touching
 * uses matrix or centerPoint, and setMode(-1) arms a reset that bakes the composite into
 * sourceBitmap on the next clone touch.
 */
package app.editor.clone.listeners;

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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.ads.helper.ViewHelper;
import common.utils.app.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CloneView extends View {

    /**
     * Draws into baseLayer, where erase mode builds the history layer with the eraser path cut
     * out.
     */
    public Canvas baseCanvas;
    public DisplayMetrics displayMetrics;
    public Paint eraserPaint;
    public Bitmap sourceBitmap;
    public Bitmap originalBitmap;
    /**
     * Holds the stroke in progress, or in erase mode the whole erased layer; onDraw draws it above
     * the history entry.
     */
    public Bitmap previewLayer;
    public Paint strokePaint;
    public Paint circlePaint;
    /**
     * Scratch point in bitmap coordinates for mode -1 touches, copied into centerPoint.
     */
    public float[] touchPoint;
    public Matrix matrix;

    /**
     * Shifts a touch position by the offset from the first clone touch to the source point; null
     * until the first clone touch after a reset.
     */
    public Matrix translateMatrix;
    // -1 places the source point, -2 clones, -3 erases
    public int mode;
    public Matrix invertMatrix;
    /**
     * Source point in bitmap coordinates; in clone mode it follows the touch shifted by
     * translateMatrix, so it marks where pixels are sampled.
     */
    public float[] centerPoint;
    public Canvas previewCanvas;
    public Canvas maskCanvas;
    public Bitmap baseLayer;
    public Bitmap maskLayer;
    public boolean drawCursor;
    public Paint maskPaint;
    public Path strokePath;
    public Path eraserPath;
    /**
     * Touch position in bitmap coordinates for clone and erase modes.
     */
    public float[] downPoint;
    /**
     * Set on ACTION_UP and consumed by the next onDraw, which pushes the preview into history.
     */
    public boolean needsCommit;

    /**
     * Latest touch in bitmap coordinates, used for the eraser path and the white cursor ring.
     */
    public float[] lastTouch;

    /**
     * Allows translateMatrix to be rebuilt once on the next clone touch; setMode(-1) sets it
     * again.
     */
    public boolean needsMatrixInit;
    /**
     * Touch point whose shifted copy becomes centerPoint.
     */
    public float[] anchorPoint;
    /**
     * In erase mode, makes onDraw draw the history entry over the preview; true only around
     * drawResult in the touch handler.
     */
    public boolean restoring;
    public boolean pendingReset;
    public float strokeWidth;

    public boolean touchActive;
    public float eraserHardness;
    public float circleStrokeWidth;
    /**
     * Diameter of the blue source marker in bitmap units; starts at 20 dp and is rescaled by
     * setMatrixSetUp.
     */
    public int cursorSize;
    public List<Bitmap> bitmapHistory;//history of edit layers, newest last
    public float hardness;
    /**
     * Must be set through setMask before the first onDraw, because updateUndoVisibility uses it on
     * every draw.
     */
    public View maskView;

    public CloneView(Context context, Bitmap source) {
        super(context);
        anchorPoint = new float[2];
        touchPoint = new float[2];
        downPoint = new float[2];
        mode = -1;
        invertMatrix = new Matrix();
        strokeWidth = 50;
        eraserHardness = 50;
        strokePath = new Path();
        eraserPath = new Path();
        hardness = 50;
        drawCursor = true;
        circleStrokeWidth = 30;
        needsCommit = false;
        lastTouch = new float[]{0,0};
        needsMatrixInit = true;
        demoMode = false;
        touchActive = false;
        restoring = false;
        pendingReset = false;
        sourceBitmap = source;
        originalBitmap = Bitmap.createBitmap(source);
        displayMetrics = context.getResources().getDisplayMetrics();
        cursorSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics
        );
        bitmapHistory = new ArrayList();
        // History starts with one empty layer of the source size and config, so the history
        // lookups in onDraw and pushHistory always have an entry.
        bitmapHistory.add(Bitmap.createBitmap(
                Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig())
        ));
        maskLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        previewLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        baseLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        baseCanvas = new Canvas(baseLayer);
        maskCanvas = new Canvas(maskLayer);
        previewCanvas = new Canvas(previewLayer);
        updatePaints();
    }

    public void setMask(View view) {
        maskView = view;
    }

    public void updateUndoVisibility() {
        //show mask only at the first step
        if (bitmapHistory.size() <= 1) {
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(INVISIBLE);
        }
    }

    public final void clearPreview() {
        previewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Called on every onDraw, so width and hardness changes reach the brushes on the next frame.
     */
    public void updatePaints() {
        //cursor
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setAlpha(255);

        //clone stroke brush
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        // BlurMaskFilter needs a positive radius, so full hardness or a zero width uses no filter;
        // zero hardness blurs by 0.9 times the width, for example 45 for a width of 50.
        if (eraserHardness >= 100 || strokeWidth <= 0) {
            strokePaint.setMaskFilter(null);
        } else if (eraserHardness <= 0) {
            strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            strokePaint.setMaskFilter(new BlurMaskFilter(ViewHelper.scaledDiffDivide(100, eraserHardness, strokeWidth, 1.8f, 200), BlurMaskFilter.Blur.NORMAL));
        }

        //eraser brush (erase mode)
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setColor(Color.BLACK);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.BEVEL);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(strokeWidth);
        if (hardness >= 100 || strokeWidth <= 0) {
            eraserPaint.setMaskFilter(null);
        } else if (eraserHardness <= 0) {
            eraserPaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            eraserPaint.setMaskFilter(new BlurMaskFilter(ViewHelper.scaledDiffDivide(100, hardness, strokeWidth, 1.8f, 200), BlurMaskFilter.Blur.NORMAL));
        }

        //source-in paint that fills the stroke mask with the source image
        maskPaint = new Paint();
        // SRC_IN keeps the drawn bitmap only where the mask layer already has pixels, so drawing
        // sourceBitmap with it turns the stroke shape into source pixels.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Renders in bitmap coordinates by resetting the view matrix and hiding markers for one draw,
     * then restores both and the inverse that touches are mapped with. matrix must already be set by setMatrixSetUp.
     */
    public final void drawResult(Canvas canvas) {
        Matrix old = new Matrix();
        old.set(matrix);
        matrix.reset();
        drawCursor = false;
        draw(canvas);
        matrix.set(old);
        // onDraw inverted the identity matrix during this draw, so the inverse is recomputed for
        // later touch mapping.
        matrix.invert(invertMatrix);
        drawCursor = true;
    }

    /**
     * Returns a new bitmap with the size and config of sourceBitmap holding the composite rendered
     * by drawResult.
     */
    public Bitmap getResultBitmap() {
        Bitmap res = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(res);
        drawResult(canvas);
        return res;
    }

    public final void resetPaths() {
        strokePath.reset();
        eraserPath.reset();
    }

    public final void pushHistory(Bitmap layer) {
        Bitmap res = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), layer.getConfig());
        Canvas canvas = new Canvas(res);
        // Outside erase mode the new layer is drawn over the earlier entry, so clone steps
        // accumulate and a new clone covers older ones. The erase layer already holds the erased
        // result.
        if(mode != -3){
            //stack the new layer on top of the latest history layer unless erasing
            canvas.drawBitmap((Bitmap) ViewHelper.getItemFromEndOffset(bitmapHistory, -1), 0f, 0f, null);
        }
        // History keeps this copy, so later clears of previewLayer do not alter committed entries.
        canvas.drawBitmap(layer, 0f, 0f, null);
        bitmapHistory.add(res);
    }

    public final void saveSnapshot() {
        // Copies the entry getItemFromEndOffset returns into a fresh tempBitmap; runs on every
        // draw outside erase mode and after an erase commit.
        Bitmap bitmap = (Bitmap) ViewHelper.getItemFromEndOffset(bitmapHistory, -1);
        tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas tempCanvas = new Canvas(tempBitmap);
        tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        tempCanvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updatePaints();

        if (matrix != null) {
            matrix.invert(invertMatrix);
            canvas.setMatrix(matrix);
        }

        // Demo mode shows the untouched originalBitmap and skips history, preview and markers.
        if (demoMode) {
            canvas.drawBitmap(originalBitmap, 0f, 0f, null);
            return;
        }
        // Layers change only in modes -2 and -3; in mode -1 nothing in this block redraws them.
        if (mode != -1 || centerPoint == null) {
            if (mode == -2 && centerPoint != null) {
                if (!strokePath.isEmpty()) {
                    // The mask is rebuilt from the whole path each frame: the stroke is painted
                    // with the soft brush, then sourceBitmap fills it through SRC_IN.
                    maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    maskCanvas.drawPath(strokePath, strokePaint);
                    maskCanvas.drawBitmap(sourceBitmap, 0f, 0f, maskPaint);
                    if (translateMatrix != null) {
                        Matrix invert = new Matrix();
                        translateMatrix.invert(invert);
                        previewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // The inverse shift moves the sampled pixels from the source area to where
                        // the finger is. With the source at (100,100) and the first touch at
                        // (300,150), translateMatrix shifts by (-200,-50), so the inverse draws
                        // source pixels 200 right and 50 down.
                        previewCanvas.drawBitmap(maskLayer, invert, null);
                    }
                    if (needsCommit) {
                        needsCommit = false;
                        // Commit: history gets a copy of the preview stacked on the earlier entry,
                        // then the preview and paths start empty for the next stroke.
                        pushHistory(previewLayer);
                        clearPreview();
                        resetPaths();
                    }
                }
            } else if (mode == -3 && translateMatrix != null) {
                if (!eraserPath.isEmpty()) {
                    baseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    baseCanvas.drawPath(eraserPath, eraserPaint);
                    Paint holePaint = new Paint();
                    holePaint.setXfermode(
                            new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                    );
                    // SRC_OUT keeps the history entry only where the eraser path was not painted,
                    // so the brush cuts holes and soft brush edges leave partial transparency.
                    baseCanvas.drawBitmap((Bitmap) ViewHelper.getItemFromEndOffset(bitmapHistory, -1), 0f, 0f, holePaint);
                } else {
                    // With no eraser path, baseLayer becomes a plain copy of the history entry, so
                    // the preview shows it unchanged.
                    baseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
                    baseCanvas.drawBitmap((Bitmap) ViewHelper.getItemFromEndBackward(bitmapHistory, 1), 0f, 0f, clear);
                }
                previewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                previewCanvas.drawBitmap(baseLayer, 0f, 0f, null);
                if (needsCommit) {
                    needsCommit = false;
                    pushHistory(previewLayer);
                    resetPaths();
                    // The preview is not cleared here because in erase mode it holds the whole
                    // erased layer that onDraw shows.
                    saveSnapshot();
                }
            }
        }
        //commit all to canvas
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);
        // Outside erase mode the history entry lies under the preview, so the stroke in progress
        // shows over earlier clones. In erase mode the preview already contains history with
        // holes; the history entry is drawn again only while restoring.
        if(mode != -3){
            canvas.drawBitmap((Bitmap) ViewHelper.getItemFromEndBackward(bitmapHistory, 1), 0f, 0f, null);
            saveSnapshot();
        }
        canvas.drawBitmap(previewLayer, 0f, 0f, null);
        if(mode == -3){
            if(restoring){
                canvas.drawBitmap((Bitmap) ViewHelper.getItemFromEndBackward(bitmapHistory, 1), 0f, 0f, null);
            }
        }

        //draw the source point marker while placing it
        if (mode == -1 && centerPoint != null && drawCursor) {
            circlePaint.setColor(Color.BLUE);
            canvas.drawCircle(centerPoint[0], centerPoint[1], (cursorSize) / 2, circlePaint);
        }
        if (touchActive) {
            //draw cursor when using tools
            if (mode == -1) {
                circlePaint.setColor(Color.BLUE);
                canvas.drawCircle(centerPoint[0], centerPoint[1], (cursorSize) / 2, circlePaint);
            } else {
                // During a clone touch the blue marker shows where pixels are sampled and the
                // white ring shows the brush under the finger.
                if (drawCursor && mode == -2 && centerPoint[1] != 0) {
                    circlePaint.setColor(Color.BLUE);
                    canvas.drawCircle(centerPoint[0], centerPoint[1], (cursorSize) / 2, circlePaint);
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawCircle(anchorPoint[0], anchorPoint[1], strokeWidth / 2, circlePaint);
                } else {
                    // Otherwise the white brush ring follows the touch in bitmap coordinates.
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawCircle(lastTouch[0], lastTouch[1], strokeWidth / 2, circlePaint);
                }
            }
        }
        // Runs on every draw, so maskView follows the history length after commits and undo.
        updateUndoVisibility();
    }

    public boolean demoMode;
    public Bitmap tempBitmap;

    /**
     * CloneTouchListener calls this with true on press and with false on release or cancel.
     */
    public void setDemoView(boolean demoMode) {
        this.demoMode = demoMode;
        invalidate();
    }

    public float getHardnessErser() {
        return eraserHardness;
    }

    public float getWidthEraser() {
        return strokeWidth;
    }

    /**
     * Sets both hardness fields, so the clone and eraser brushes share one softness.
     */
    public void setHardnessEraser(float progress) {
        this.eraserHardness = progress;
        this.hardness = progress;
        updatePaints();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        lastTouch[0] = x;
        lastTouch[1] = y;

        //handle point mapping / relocation
        invertMatrix.mapPoints(lastTouch);
        if (mode == -1) {
            touchPoint[0] = x;
            touchPoint[1] = y;
            invertMatrix.mapPoints(touchPoint);
        } else if (mode == -2 || mode == -3) {
            downPoint[0] = x;
            downPoint[1] = y;
            invertMatrix.mapPoints(downPoint);
        }
        //clear the preview layer and reset strokes to accommodate an image shift
        if ((mode == -2) && pendingReset) {
            pendingReset = false;
            //clear all strokes
            clearPreview();
            resetPaths();
            //fully commit out last operations
            restoring = true;
            Bitmap masterImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvasOut = new Canvas(masterImage);
            drawResult(canvasOut);
            sourceBitmap = Bitmap.createBitmap(masterImage);
            invalidate();
            translateMatrix = null;
            restoring = false;
        }
        //check if new initial point needs to be defined.
        if (translateMatrix == null && (mode == -2) && needsMatrixInit) {
            needsMatrixInit = false;
            translateMatrix = new Matrix();
            translateMatrix.postTranslate(centerPoint[0] - downPoint[0], centerPoint[1] - downPoint[1]);
        }
        switch (event.getAction()) {
            //user starts
            case MotionEvent.ACTION_DOWN:
                needsCommit = false;
                touchActive = true;
                if (mode == -1) {
                    centerPoint = new float[]{touchPoint[0], touchPoint[1]};
                } else if (mode == -2) {
                    anchorPoint = new float[]{downPoint[0], downPoint[1]};
                    // centerPoint becomes the touch shifted by the offset, so the path is recorded
                    // at the source location, not under the finger.
                    translateMatrix.mapPoints(centerPoint, anchorPoint);
                    strokePath.moveTo(centerPoint[0], centerPoint[1]);
                }else if(mode == -3){
                    anchorPoint = new float[]{downPoint[0], downPoint[1]};
                    // Before the first clone touch there is no offset yet; the eraser itself does
                    // not need it.
                    if (translateMatrix != null) {
                        translateMatrix.mapPoints(centerPoint, anchorPoint);
                    }
                    eraserPath.reset();
                    // The eraser path uses touch coordinates and restarts at each press; earlier
                    // erases are already in history.
                    eraserPath.moveTo(lastTouch[0], lastTouch[1]);
                }
                break;
            //moving current touch
            case MotionEvent.ACTION_MOVE:
                if (mode == -1) {
                    centerPoint[0] = touchPoint[0];
                    centerPoint[1] = touchPoint[1];
                } else if (mode == -2) {
                    anchorPoint[0] = downPoint[0];
                    anchorPoint[1] = downPoint[1];
                    translateMatrix.mapPoints(centerPoint, anchorPoint);
                    strokePath.lineTo(centerPoint[0], centerPoint[1]);
                } else if (mode == -3) {
                    eraserPath.lineTo(lastTouch[0], lastTouch[1]);
                }
                break;
            //touch ends
            case MotionEvent.ACTION_UP:
                touchActive = false;
                // ACTION_CANCEL falls to the default branch and sets no commit.
                needsCommit = true;//demand commit
                break;
            default:
                break;
        }
        // Redraw to apply stroke updates and any pending commit.
        invalidate();
        return true;
    }

    public void setMatrixSetUp(Matrix matrix) {
        // Copies the caller's matrix, so later changes to it do not move the drawing.
        this.matrix = new Matrix();
        this.matrix.set(matrix);
        // The source point starts at the bitmap centre, in bitmap coordinates like every other use.
        float[] p = new float[]{sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2};
        centerPoint = new float[]{p[0], p[1]};
        // The marker is 20 dp on screen at any zoom; it is computed from dp, so repeated calls
        // give the same size.
        cursorSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics) / AppUtils.getMatrixScale(matrix));
        // The ring line is likewise 2 dp on screen; at 3 px per dp and a getMatrixScale result of
        // 2, it is 6 / 2 = 3 bitmap units.
        circleStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics) / AppUtils.getMatrixScale(matrix);
        invalidate();
    }

    public void setMode(int mode) {
        // Entering mode -1 makes the next clone touch rebuild sourceBitmap and the offset from the
        // new source point.
        if (mode == -1) {
            needsMatrixInit = true;
            pendingReset = true;
        }
        this.mode = mode;
    }

    public void setStrokeWidth(float w) {
        // Width in bitmap pixels, used by both brushes and by the cursor ring.
        strokeWidth = w;
        updatePaints();
        invalidate();
    }
}
