/*
 * Turns horizontal drags into a clamped value and draws ticks that slide with it around a fixed
 * centre line. Touch handling converts each move's pixel change into units and adds it to
 * totalDistance. It clamps the total to plus or minus maxValue and reports only real changes.
 * onDraw reads totalDistance to place the ticks, and setValue writes the same field directly.
 */
package com.garreza.cam.technology.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal wheel of ticks that the finger drags left or right (after the uCrop widget of the
 * same name). The listener gets each step and the total, in wheel units: one unit per tick, kept
 * within -maxValue..maxValue.
 */
public class HorizontalProgressWheelView extends View {
    public ScrollingListener scrollingListener;
    public float lastTouchX;
    public float totalDistance;
    public float maxValue = 45f;
    public float tickSpacing;
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // One unit of wheel value equals one tick spacing of finger travel; at density 2 that is
        // 16 px.
        tickSpacing = 8 * density;
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(2 * density);
        middlePaint.setColor(Color.WHITE);
        middlePaint.setStrokeWidth(3 * density);
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    /** Moves the wheel to a value without telling the listener. */
    public void setValue(float value) {
        totalDistance = Math.max(-maxValue, Math.min(maxValue, value));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here lets the view receive the rest of the gesture.
                lastTouchX = event.getX();
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // lastTouchX is reset on every move, so each delta covers only the latest step: 48
                // px at 16 px per tick is 3 units.
                float delta = (event.getX() - lastTouchX) / tickSpacing;
                lastTouchX = event.getX();
                float before = totalDistance;
                totalDistance = Math.max(-maxValue, Math.min(maxValue, totalDistance + delta));
                // At the limit the clamp leaves totalDistance unchanged, so no redraw or callback
                // happens. Near the limit the reported delta is cut short: from 44, 3 more units
                // make the total 45 and the delta 1.
                if (totalDistance != before) {
                    invalidate();
                    if (scrollingListener != null) {
                        scrollingListener.onScroll(totalDistance - before, totalDistance);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the fractional part of the value shifts the ticks: a total of 2.5 at 16 px spacing
        // gives 40 % 16 = 8, so the ticks start at x = 8.
        float offset = (totalDistance * tickSpacing) % tickSpacing;
        float h = getHeight();
        for (float x = offset; x < getWidth(); x += tickSpacing) {
            canvas.drawLine(x, h / 4, x, h * 3 / 4, tickPaint);
        }
        canvas.drawLine(getWidth() / 2f, h / 8, getWidth() / 2f, h * 7 / 8, middlePaint);
    }

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }
}
