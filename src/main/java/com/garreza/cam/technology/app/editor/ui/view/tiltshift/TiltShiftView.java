package com.garreza.cam.technology.app.editor.ui.view.tiltshift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.editor.effect.ImageFilters;

/**
 * Tilt-shift preview. secondaryBitmap is drawn everywhere and primaryBitmap inside the focus
 * region (a band in linear mode -1, a circle in radial mode -2) with a soft edge. Not swapped,
 * primary is the sharp copy and secondary the blurred one; swapped, the other way round. One
 * finger moves the focus, two fingers resize it and (linear) turn it.
 */
public class TiltShiftView extends View {

    public static final int MODE_LINEAR = -1;
    public static final int MODE_RADIAL = -2;

    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    /** The full-size image the result is made from; the preview bitmaps when null. */
    public Bitmap fullBitmap;
    public Context blurContext;
    public int blurRadius = 10;
    public boolean swapped;
    public int mode = MODE_LINEAR;
    public float centerX, centerY;
    /** Half height of the band, or radius of the circle, that stays fully in focus. */
    public float focusSize;
    /** Width of the soft edge around the focus region. */
    public float fadeSize;
    /** Angle of the band in degrees. */
    public float rotation;

    final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float lastX, lastY, startSpacing, startAngle, startFocus, startRotation;
    boolean pinching;

    public TiltShiftView(Context context, Bitmap bitmap) {
        super(context);
        blurContext = context;
        primaryBitmap = bitmap;
        secondaryBitmap = blur(bitmap, blurContext, blurRadius);
        centerX = bitmap.getWidth() / 2f;
        centerY = bitmap.getHeight() / 2f;
        focusSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
        fadeSize = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 6f;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** A blurred copy of src; radius 0 gives a plain copy. */
    public Bitmap blur(Bitmap src, Context context, int radius) {
        return ImageFilters.blur(src, radius);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(primaryBitmap.getWidth(), primaryBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, primaryBitmap, secondaryBitmap, 1f);
    }

    /** Draws the composed image; scale maps the preview geometry onto the bitmaps given. */
    void draw(Canvas canvas, Bitmap inside, Bitmap outside, float scale) {
        int w = inside.getWidth();
        int h = inside.getHeight();
        canvas.drawBitmap(outside, 0, 0, bitmapPaint);
        int layer = canvas.saveLayer(0, 0, w, h, null);
        canvas.drawBitmap(inside, 0, 0, bitmapPaint);
        float cx = centerX * scale;
        float cy = centerY * scale;
        float focus = focusSize * scale;
        float fade = Math.max(1f, fadeSize * scale);
        float total = focus + fade;
        if (mode == MODE_RADIAL) {
            maskPaint.setShader(new RadialGradient(cx, cy, total, new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                    new float[]{0f, focus / total, 1f}, Shader.TileMode.CLAMP));
        } else {
            double angle = Math.toRadians(rotation);
            float nx = (float) -Math.sin(angle);
            float ny = (float) Math.cos(angle);
            float edge = fade / (2f * total);
            maskPaint.setShader(new LinearGradient(cx - nx * total, cy - ny * total, cx + nx * total, cy + ny * total,
                    new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                    new float[]{0f, edge, 1f - edge, 1f}, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, w, h, maskPaint);
        canvas.restoreToCount(layer);
    }

    /**
     * The finished image: at the size of fullBitmap when it is set (blurred with the radius scaled
     * to that size), otherwise at the preview size.
     */
    public Bitmap getBitmapResult() {
        Bitmap sharp = swapped ? secondaryBitmap : primaryBitmap;
        Bitmap blurred = swapped ? primaryBitmap : secondaryBitmap;
        float scale = 1f;
        if (fullBitmap != null && fullBitmap.getWidth() != sharp.getWidth()) {
            scale = fullBitmap.getWidth() / (float) sharp.getWidth();
            sharp = fullBitmap;
            blurred = blur(fullBitmap, blurContext, Math.round(blurRadius * scale));
        }
        Bitmap result = Bitmap.createBitmap(sharp.getWidth(), sharp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (swapped) {
            draw(canvas, blurred, sharp, scale);
        } else {
            draw(canvas, sharp, blurred, scale);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    startSpacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    startAngle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                    startFocus = focusSize;
                    startRotation = rotation;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    if (startSpacing > 0) {
                        focusSize = Math.max(4f, startFocus * spacing / startSpacing);
                    }
                    if (mode == MODE_LINEAR) {
                        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                        rotation = startRotation + angle - startAngle;
                    }
                } else if (!pinching) {
                    centerX += event.getX() - lastX;
                    centerY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
