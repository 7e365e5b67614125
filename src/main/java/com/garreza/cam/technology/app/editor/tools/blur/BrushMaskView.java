package com.garreza.cam.technology.app.editor.tools.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows baseBitmap with topBitmap painted over it through a brush mask. Brushing adds topBitmap
 * (or, with erase set, takes it away again). Size is the brush radius on screen; hardness 0..100
 * is the part of the radius that is fully painted before the soft edge.
 */
public class BrushMaskView extends View {

    public Bitmap baseBitmap;
    public Bitmap topBitmap;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public float brushSize = 40f;
    public float hardness = 50f;
    public boolean erase;

    final Matrix fitMatrix = new Matrix();
    final Matrix inverse = new Matrix();
    final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float lastX, lastY;

    public BrushMaskView(Context context, Bitmap baseBitmap, Bitmap topBitmap) {
        super(context);
        this.baseBitmap = baseBitmap;
        this.topBitmap = topBitmap;
        maskBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitMatrix.setRectToRect(new RectF(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        fitMatrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(fitMatrix);
        drawResult(canvas);
        canvas.restore();
    }

    /** Draws the composed image in bitmap coordinates. */
    void drawResult(Canvas canvas) {
        canvas.drawBitmap(baseBitmap, 0, 0, bitmapPaint);
        int layer = canvas.saveLayer(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), null);
        canvas.drawBitmap(topBitmap, null, new RectF(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight()), bitmapPaint);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }

    /** The composed image at the bitmap's own size. */
    public Bitmap getResultBitmap() {
        Bitmap result = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawResult(new Canvas(result));
        return result;
    }

    /** Paints (or erases) one brush dab at bitmap coordinates x, y with a radius in bitmap pixels. */
    public void paintAt(float x, float y, float radius) {
        if (radius <= 0) {
            return;
        }
        float inner = Math.max(0f, Math.min(0.99f, hardness / 100f));
        brushPaint.setShader(new RadialGradient(x, y, radius, new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0f, inner, 1f}, Shader.TileMode.CLAMP));
        brushPaint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.DST_OUT) : null);
        maskCanvas.drawCircle(x, y, radius, brushPaint);
        invalidate();
    }

    /** Fills the whole mask (everything shows topBitmap) or clears it. */
    public void fillMask(boolean full) {
        maskBitmap.eraseColor(full ? Color.BLACK : Color.TRANSPARENT);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        float radius = inverse.mapRadius(brushSize);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                paintAt(p[0], p[1], radius);
                lastX = p[0];
                lastY = p[1];
                return true;
            case MotionEvent.ACTION_MOVE: {
                // dabs a quarter radius apart make a smooth stroke
                float dist = (float) Math.hypot(p[0] - lastX, p[1] - lastY);
                float step = Math.max(1f, radius / 4f);
                int n = (int) (dist / step);
                for (int i = 1; i <= n; i++) {
                    paintAt(lastX + (p[0] - lastX) * i / n, lastY + (p[1] - lastY) * i / n, radius);
                }
                if (n > 0) {
                    lastX = p[0];
                    lastY = p[1];
                }
                return true;
            }
            default:
                return true;
        }
    }
}
