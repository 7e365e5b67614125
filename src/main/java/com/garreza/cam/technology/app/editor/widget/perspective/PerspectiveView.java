package com.garreza.cam.technology.app.editor.widget.perspective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Tilts the photo in perspective. Mode -1 sets the horizontal tilt (a positive value makes the
 * right edge shorter, as if turned away), mode -2 the vertical tilt (a positive value makes the top
 * edge shorter). Values are degrees, -45..45; the warped photo stays inside the original size and
 * the uncovered corners are transparent.
 */
public class PerspectiveView extends View {
    public Bitmap sourceBitmap;
    public int mode = -1;
    public float horizontal;
    public float vertical;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PerspectiveView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPerspective(float value) {
        if (mode == -2) {
            vertical = value;
        } else {
            horizontal = value;
        }
        invalidate();
    }

    /** Maps the corners of a w x h image to their tilted places. */
    public Matrix warpMatrix(float w, float h) {
        float th = (float) Math.sin(Math.toRadians(Math.abs(horizontal))) * 0.5f;
        float tv = (float) Math.sin(Math.toRadians(Math.abs(vertical))) * 0.5f;
        // Shrinks of each edge, as a share of the side it spans.
        float left = horizontal < 0 ? th : 0, right = horizontal > 0 ? th : 0;
        float top = vertical > 0 ? tv : 0, bottom = vertical < 0 ? tv : 0;
        float[] src = {0, 0, w, 0, w, h, 0, h};
        float[] dst = {
                top * w / 2, left * h / 2,
                w - top * w / 2, right * h / 2,
                w - bottom * w / 2, h - right * h / 2,
                bottom * w / 2, h - left * h / 2};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        return matrix;
    }

    /** The tilted photo at full resolution. */
    public Bitmap getBitmap() {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(sourceBitmap, warpMatrix(sourceBitmap.getWidth(), sourceBitmap.getHeight()), paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        Matrix matrix = warpMatrix(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        matrix.postConcat(fit);
        canvas.drawBitmap(sourceBitmap, matrix, paint);
    }
}
