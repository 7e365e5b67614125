/*
 * Draws a translucent white disc with a thin red outline at the centre of the view. Its diameter
 * is size and its edge is softened by a blur derived from hardness. The setters clamp their input
 * and invalidate, so onDraw always sees size of at least 1 and hardness in 0..100.
 */
package com.garreza.cam.technology.app.editor.common;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of a brush or eraser tip: a circle of diameter size, centred in the view, with an edge
 * that gets softer as hardness goes down. It is drawn only while show is on (a slider is dragged).
 */
public class CircleSizePaint extends View {
    public boolean show;
    public int size = 50;
    public int hardness = 50;
    public Paint fillPaint;
    public Paint strokePaint;

    public CircleSizePaint(Context context) {
        this(context, null);
    }

    public CircleSizePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view draws on a software layer because BlurMaskFilter is not drawn under hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.argb(160, 255, 255, 255));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);
        strokePaint.setColor(Color.RED);
    }

    public void setShow(boolean show) {
        this.show = show;
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    public void setSize(int size) {
        this.size = Math.max(1, size);
        invalidate();
    }

    public void setHardness(int hardness) {
        this.hardness = Math.max(0, Math.min(100, hardness));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) {
            return;
        }
        float radius = size / 2.0f;
        // The blur grows as hardness falls. For example, size 50 and hardness 20 give radius 25
        // and blur 25 * 80 / 100 = 20; hardness 100 gives blur 0.
        float blur = radius * (100 - hardness) / 100.0f;
        // Below half a pixel the mask filter is dropped, so the edge is hard. Only the fill is
        // blurred; the red outline stays sharp.
        fillPaint.setMaskFilter(blur > 0.5f ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }
}
