/*
 * Lets the user rub pixels out of destBitmap with a soft round brush and, in restore mode, paint
 * cut-out pixels back in, with sourceBitmap shown underneath. onTouchEvent maps each touch through
 * inverse into bitmap coordinates and extends path or linePath. onDraw then replays the whole
 * erase path onto destBitmap, rebuilds maskBitmap from committedMask plus the live restore stroke,
 * and paints the mask over destBitmap. Lifting the finger sets needBackup, and the next onDraw
 * commits a snapshot to drawed and paths or to backups, which undo, redo and step walk and
 * setRestore resets.
 */
package app.editor.eraser;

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

import app.ads.helper.ViewHelper;

import com.garreza.cam.technology.app.editor.fragment.FreeCropFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Erases parts of destBitmap with a soft round brush along path. In restore mode
 * (restoreMode), linePath cuts pixels from FreeCropFragment.cropBitmap into the mask instead.
 * drawed/index and backups/backupIndex hold the snapshot history for each mode.
 */
public class EraserView extends View {
    /**
     * Snapshot of destBitmap after the latest erase commit; starts as sourceBitmap and becomes a
     * copy of the source again in setRestore.
     */
    public Bitmap bitmap;
    public Bitmap destBitmap;
    public Bitmap maskBitmap;
    /**
     * The restore mask as of the last committed restore stroke, or of the entry step moved to;
     * every frame's mask starts from it.
     */
    public Bitmap committedMask;
    public Bitmap sourceBitmap;
    public Bitmap initialBitmap;
    public Paint paint;
    public Paint paintClean;
    public Paint paintCircle;
    public Path path;
    public Path linePath;
    public Matrix inverse = new Matrix();
    /**
     * Set on ACTION_UP and cleared by the onDraw that commits, so each stroke yields exactly one
     * snapshot.
     */
    public boolean needBackup = false;
    /**
     * Positions of the shown entry in backups and drawed; undo and redo keep each within its own
     * list's bounds.
     */
    public int backupIndex = 0, index = 0;
    public boolean restoreMode = false;
    public Matrix matrix = new Matrix();
    public float size, hardness = 50.0f;
    public final Canvas maskCanvas;
    public Canvas destCanvas = new Canvas();
    public Paint destPaint = new Paint();

    public List<Bitmap> backups = new ArrayList<>();
    public List<Bitmap> drawed = new ArrayList<>();
    // The erase path as of each drawed entry (null before any stroke), so stepping back keeps what Done applies.
    public List<Path> paths = new ArrayList<>();
    /**
     * Brush centre in bitmap coordinates; onDraw draws the red ring only while both are non-zero,
     * and ACTION_UP zeroes them to hide it.
     */
    public float x1;
    public float y1;
    public Paint sourcePaint = new Paint();

    /**
     * destBitmap must be mutable, since destCanvas draws into it. initPaints runs here while size
     * is still 0, giving a zero-width stroke with no blur; onDraw rebuilds the paints each frame
     * after size is read from the "setting" preferences, which default to 50.
     */
    public EraserView(Context context, Bitmap source, Bitmap dest) {
        super(context);
        sourceBitmap = source;
        destBitmap = dest;
        bitmap = sourceBitmap;
        matrix.invert(inverse);
        maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        committedMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        maskCanvas = new Canvas(maskBitmap);
        initPaints();
        // drawed starts with a copy of the erased bitmap and backups with a blank bitmap of the
        // source's size and config.
        initialBitmap = Bitmap.createBitmap(bitmap);
        drawed.add(Bitmap.createBitmap(destBitmap));
        backups.add(Bitmap.createBitmap(initialBitmap.getWidth(), initialBitmap.getHeight(), initialBitmap.getConfig()));
        destCanvas.setBitmap(destBitmap);
        size = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("size", 50);
    }

    public final void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size);
        // Soft brush edge unless hardness is at its maximum
        if (!(hardness >= 100.0f) && !(size <= 0.0f)) {
            // With hardness at 0 the blur radius is size × 1.8 / 2, so a 50-pixel brush gets a
            // 45-pixel blur; between 0 and 100 ViewHelper.scaledDiffDivide supplies the radius.
            if (hardness > 0.0f) {
                paint.setMaskFilter(new BlurMaskFilter(ViewHelper.scaledDiffDivide(100, hardness, size, 1.8f, 200), BlurMaskFilter.Blur.NORMAL));
            } else {
                paint.setMaskFilter(new BlurMaskFilter(size * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            paint.setMaskFilter(null);
        }
        paintClean = new Paint();
        // SRC_IN keeps the drawn pixels only where the destination already has alpha; onDraw uses
        // it to fill the restore stroke's shape with FreeCropFragment.cropBitmap.
        paintClean.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paintCircle = new Paint();
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setColor(Color.RED);
        paintCircle.setStrokeWidth(5);
    }

    public Paint getDestPaint() {
        return destPaint;
    }

    public float getSize() {
        return size;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // destPaint is rebuilt every frame from the current size and hardness. Its colour is fully
        // transparent, and SRC_OUT scales the source by the destination's missing alpha, so
        // destBitmap turns transparent wherever the stroke fully covers it; the blurred rim erases
        // only partly.
        destPaint = new Paint();
        destPaint.setAlpha(0);
        destPaint.setAntiAlias(true);
        destPaint.setStyle(Paint.Style.STROKE);
        destPaint.setStrokeJoin(Paint.Join.ROUND);
        destPaint.setStrokeCap(Paint.Cap.ROUND);
        destPaint.setStrokeWidth(size);
        destPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        if (!(hardness >= 100.0f) && !(size <= 0.0f)) {
            if (hardness > 0.0f) {
                destPaint.setMaskFilter(new BlurMaskFilter(ViewHelper.scaledDiffDivide(100, hardness, size, 1.8f, 200), BlurMaskFilter.Blur.NORMAL));
            } else {
                destPaint.setMaskFilter(new BlurMaskFilter(size * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            destPaint.setMaskFilter(null);
        }
        // Refreshes paint, the restore brush, so changes to size or hardness since the last frame
        // take effect.
        initPaints();
        canvas.setMatrix(matrix);
        // inverse is refreshed only here, so onTouchEvent maps touches through the matrix of the
        // last drawn frame.
        matrix.invert(inverse);
        // The mask is rebuilt each frame from committedMask, the last committed state, plus the
        // stroke in progress. A stroke is baked in only when it is committed.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.setMatrix(null);
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(committedMask, 0.0f, 0.0f, null);
        if (linePath != null) {
            maskCanvas.setMatrix(null);
            // Draws linePath as a black stroke. The SRC_IN draw that follows replaces the stroke,
            // and the committed pixels beneath it, with cropBitmap's pixels at the same positions,
            // weighted by their alpha.
            maskCanvas.drawPath(linePath, paint);
            maskCanvas.drawBitmap(FreeCropFragment.cropBitmap, 0.0f, 0.0f, paintClean);
        }
        // The whole erase path, holding every stroke since it was set, is replayed onto destBitmap
        // each frame, so anything painted there since is erased again along it before the mask is
        // repainted.
        if (path != null) {
            destCanvas.setMatrix(null);
            destCanvas.drawPath(path, destPaint);
        }

        if (needBackup) {
            if (!restoreMode) {
                // Committing an erase stroke snapshots the erased bitmap into the history.
                Bitmap copy = Bitmap.createBitmap(destBitmap);
                bitmap = Bitmap.createBitmap(copy);
                drawed.add(copy);
                index = drawed.size() - 1;
                // Drops path entries past the new index so paths keeps pairing with drawed, then
                // stores the whole accumulated path. Needs setDestPath to have been called first
                // so paths already holds the entry for drawed's first snapshot.
                paths.subList(index, paths.size()).clear();
                paths.add(new Path(path));
                needBackup = false;
            } else {
            // Committing a restore stroke snapshots the mask into committedMask and the history.
            // Clearing linePath makes the next stroke start a new path.
            Bitmap copy = Bitmap.createBitmap(maskBitmap);
            committedMask = Bitmap.createBitmap(copy);
            backups.add(copy);
            backupIndex = backups.size() - 1;
            linePath = null;
            needBackup = false;
            }
        }
        // Painted after the erase path, so restored pixels sit on top of erased areas in
        // destBitmap, which keeps them from frame to frame.
        destCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, null);

        // The source shows through wherever destBitmap has been erased.
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, sourcePaint);
        canvas.drawBitmap(destBitmap, 0.0f, 0.0f, null);
        if (x1 != 0 && y1 != 0) {
            canvas.drawCircle(x1, y1, size / 2, paintCircle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Points go through inverse so path and linePath are in bitmap coordinates, matching
        // destCanvas and maskCanvas, which draw with no matrix.
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        float[] mapped = new float[2];
        mapped[0] = touchX;
        mapped[1] = touchY;
        inverse.mapPoints(mapped);
        x1 = mapped[0];
        y1 = mapped[1];
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Drop the history entries after the current position
                if (restoreMode) {
                    // With four backups and backupIndex 1 after two undos, entries 0 and 1 are
                    // kept and the two undone snapshots are lost, so redo has nothing left once a
                    // new stroke begins.
                    if (backupIndex < backups.size() - 1) {
                        ArrayList<Bitmap> kept = new ArrayList<>();
                        for (int i = 0; i <= backupIndex; ++i) {
                            kept.add(backups.get(i));
                        }
                        backups.clear();
                        for (Bitmap item : kept) {
                            backups.add(item);
                        }
                    }
                } else if (index < drawed.size() - 1) {
                    ArrayList<Bitmap> kept = new ArrayList<>();
                    for (int i = 0; i <= index; ++i) {
                        kept.add(drawed.get(i));
                    }
                    drawed.clear();
                    for (Bitmap item : kept) {
                        drawed.add(item);
                    }
                }
                if (restoreMode) {
                    if (linePath == null) {
                        linePath = new Path();
                        linePath.moveTo(x1, y1);
                    }
                } else {
                    if (path == null) {
                        path = new Path();
                    }
                    // Each stroke starts where the finger goes down.
                    path.moveTo(x1, y1);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (restoreMode) {
                    linePath.lineTo(x1, y1);
                    break;
                }
                if (path == null) {
                    path = new Path();
                }
                path.lineTo(x1, y1);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (restoreMode) {
                    linePath.lineTo(x1, y1);
                } else {
                    path.lineTo(x1, y1);
                }
                // The commit itself happens in the onDraw that the invalidate below triggers.
                needBackup = true;
                x1 = 0;
                y1 = 0;
                break;
            }
            // Other actions, such as cancel or extra pointers, are not consumed and cause no
            // redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Makes destPath the erase path and restarts paths with a copy of it, paired with drawed's
     * first snapshot; the field holds the caller's object, not a copy.
     */
    public void setDestPath(Path destPath) {
        this.path = destPath;
        paths.clear();
        paths.add(destPath == null ? null : new Path(destPath));
    }

    public void undo() {
        if (restoreMode ? backupIndex > 0 : index > 0) {
            step(-1);
        }
    }

    public void redo() {
        if (restoreMode ? backupIndex < backups.size() - 1 : index < drawed.size() - 1) {
            step(1);
        }
    }

    /**
     * Shows the snapshot d entries away; the stroke paths go back with it, as onDraw redraws them each frame.
     * destBitmap goes back to drawed's entry (in restore mode the bitmap as restore began), as onDraw paints
     * the restore mask over it again but never takes restored pixels away.
     */
    public void step(int d) {
        if (restoreMode) {
            backupIndex += d;
            committedMask = Bitmap.createBitmap(backups.get(backupIndex));
            linePath = null;
        } else {
            index += d;
            path = paths.get(index) == null ? null : new Path(paths.get(index));
        }
        destCanvas.setMatrix(null);
        destCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // In erase mode this shows the snapshot at the new index, and onDraw then replays the
        // paired path that step just restored.
        destCanvas.drawBitmap(drawed.get(index), 0.0f, 0.0f, null);
        invalidate();
    }

    /**
     * Either direction resets both histories: drawed and paths restart from the current destBitmap
     * and path, backups from a blank mask, and committedMask is cleared, so undo never crosses a
     * mode switch. After three erase strokes (index 3), switching leaves drawed with one entry and
     * index 0. Pixels already restored stay, because earlier frames painted them into destBitmap.
     */
    public void setRestore(boolean restore) {
        restoreMode = restore;
        // A same-size, unfiltered copy of sourceBitmap.
        bitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
        committedMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        backups.clear();
        drawed.clear();
        index = 0;
        backupIndex = 0;
        initialBitmap = Bitmap.createBitmap(bitmap);
        drawed.add(Bitmap.createBitmap(destBitmap));
        setDestPath(path);
        backups.add(Bitmap.createBitmap(initialBitmap.getWidth(), initialBitmap.getHeight(), initialBitmap.getConfig()));
        invalidate();
    }

    /**
     * Keeps the caller's Matrix object; inverse catches up in the onDraw that invalidate triggers.
     */
    public void setupMatrix(Matrix newMatrix) {
        matrix = newMatrix;
        invalidate();
    }

    /**
     * Returns the live path, so changes to it alter what onDraw erases.
     */
    public Path getDestPath() {
        return path;
    }
}
