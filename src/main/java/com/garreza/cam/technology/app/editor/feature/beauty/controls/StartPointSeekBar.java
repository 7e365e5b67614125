/*
 * Slider view that maps values to x positions along a track inset by the thumb radius, and draws a
 * gray track, a coloured bar from the start point to the thumb, and the thumb. Touch x positions
 * go through the inverse mapping and are clamped into minValue..maxValue. They reach the listener
 * as onSeekStart, then onSeekProgress for each seek, then onSeekEnd; setProgress clamps and
 * redraws without notifying anyone.
 */
package com.garreza.cam.technology.app.editor.feature.beauty.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider over minValue..maxValue whose filled part starts at a start point: 0 when the range
 * contains 0 (e.g. -50..50), otherwise minValue.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onSeekStart(StartPointSeekBar seekBar);

        void onSeekProgress(StartPointSeekBar seekBar, long progress);

        void onSeekEnd(StartPointSeekBar seekBar);
    }

    public double minValue = -50.0d;
    public double maxValue = 50.0d;
    /**
     * Starts at 0, the start point of the default range, so the bar is empty at first.
     */
    public double progress;
    public OnSeekBarChangeListener listener;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float thumbRadius;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(3 * density);
        activePaint.setColor(0xFFFF4081);
        activePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double value) {
        // Clamps the value and does not notify the listener, e.g. 80 on -50..50 becomes 50.
        progress = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public double startValue() {
        // -50..50 gives 0, while 10..100 and -100..-10 each give their minValue.
        return minValue <= 0 && maxValue >= 0 ? 0 : minValue;
    }

    public float valueToX(double value) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // With width 300, no padding and radius 24, the track spans 252 pixels from x = 24, so 0
        // on -50..50 lands at 150.
        return (float) (left + width * (value - minValue) / (maxValue - minValue));
    }

    public double xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // Before layout every x maps to minValue; t is clamped so touches past the ends give the
        // end values.
        double t = width > 0 ? (x - left) / width : 0;
        return minValue + Math.max(0, Math.min(1, t)) * (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2.0f;
        canvas.drawLine(valueToX(minValue), y, valueToX(maxValue), y, trackPaint);
        // Below the start point this bar runs leftwards from it.
        canvas.drawLine(valueToX(startValue()), y, valueToX(progress), y, activePaint);
        canvas.drawCircle(valueToX(progress), y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onSeekStart(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                if (listener != null) {
                    listener.onSeekEnd(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void seekTo(float x) {
        setProgress(xToValue(x));
        if (listener != null) {
            // Progress keeps its fraction and only the reported value is rounded, e.g. 24.6 is
            // reported as 25.
            listener.onSeekProgress(this, Math.round(progress));
        }
    }
}
