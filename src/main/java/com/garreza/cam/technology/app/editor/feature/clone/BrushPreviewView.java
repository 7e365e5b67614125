package com.garreza.cam.technology.app.editor.feature.clone;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the clone brush while a brush slider is dragged: a circle of the brush diameter whose edge
 * gets softer as hardness (0..100) goes down.
 */
public class BrushPreviewView extends View {
    public boolean show;
    public int size = 50;
    public int hardness = 50;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushPreviewView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public BrushPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) {
            return;
        }
        float radius = size / 2.0f;
        paint.setColor(Color.WHITE);
        // same softness rule as the clone brush: (100 - hardness) * width * 1.8 / 200
        float blur = (100 - hardness) * size * 1.8f / 200.0f;
        paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
    }
}
