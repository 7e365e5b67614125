// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker), which is not served here.
// A small working picker: a wheel of colour dots (hue around, saturation outwards) above a lightness bar.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    public final ArrayList<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    public final ArrayList<OnColorSelectedListener> listeners = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int alpha = 255;
    private float hue = 0f;
    private float saturation = 0f;
    private float lightness = 1f;
    private boolean touchingBar;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public int getDensity() {
        return density;
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        if (wheelType != null) {
            this.wheelType = wheelType;
        }
        invalidate();
    }

    public WHEEL_TYPE getWheelType() {
        return wheelType;
    }

    public void setInitialColor(int color, boolean updateListeners) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        invalidate();
        if (updateListeners) {
            notifyChanged();
        }
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, lightness});
    }

    public Integer[] getAllColors() {
        // Always a one-element array holding the current selection, unlike the QuadFlask library,
        // which returns its whole array of initial colour slots.
        return new Integer[]{getSelectedColor()};
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = (int) (280 * getResources().getDisplayMetrics().density);
        }
        // A square wheel with a bar of one sixth of its side below it.
        setMeasuredDimension(width, width + width / 6);
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getWidth()) / 2f * 0.92f;
    }

    private float barTop() {
        return getWidth() + getWidth() / 24f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getWidth() / 2f;
        float radius = wheelRadius();
        float step = radius / density;
        for (int ring = 0; ring <= density; ring++) {
            float r = ring * step;
            int count = ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * r / step));
            float dot = wheelType == WHEEL_TYPE.FLOWER ? step * (0.3f + 0.25f * ring / density) : step * 0.45f;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float h = (float) Math.toDegrees(angle);
                float s = ring / (float) density;
                paint.setColor(Color.HSVToColor(new float[]{h, s, lightness}));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), dot, paint);
            }
        }
        // Marker on the selected colour.
        double sel = Math.toRadians(hue);
        float sr = saturation * radius;
        ringPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (sr * Math.cos(sel)), cy + (float) (sr * Math.sin(sel)), step * 0.6f, ringPaint);

        // Lightness bar: dark to the colour at full value.
        float top = barTop();
        float bottom = getHeight() - getWidth() / 48f;
        int steps = 32;
        float w = getWidth() / (float) steps;
        for (int i = 0; i < steps; i++) {
            paint.setColor(Color.HSVToColor(new float[]{hue, saturation, i / (float) (steps - 1)}));
            canvas.drawRect(i * w, top, (i + 1) * w + 1, bottom, paint);
        }
        float x = lightness * getWidth();
        canvas.drawRect(x - 3, top, x + 3, bottom, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchingBar = event.getY() >= barTop();
                // fall through
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), event.getY());
                notifyChanged();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                pick(event.getX(), event.getY());
                invalidate();
                int color = getSelectedColor();
                for (OnColorSelectedListener listener : listeners) {
                    listener.onColorSelected(color);
                }
                notifyChanged();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(float x, float y) {
        if (getWidth() == 0) {
            return;
        }
        if (touchingBar) {
            lightness = Math.max(0f, Math.min(1f, x / getWidth()));
            return;
        }
        float dx = x - getWidth() / 2f;
        float dy = y - getWidth() / 2f;
        float radius = wheelRadius();
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // Snap to the ring of dots the finger is on, as the dotted wheel offers only those.
        int ring = Math.round(Math.min(1f, dist / radius) * density);
        saturation = ring / (float) density;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        hue = angle < 0 ? angle + 360f : angle;
    }

    private void notifyChanged() {
        int color = getSelectedColor();
        for (OnColorChangedListener listener : colorChangedListeners) {
            try {
                listener.onColorChanged(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
