package app.editor.views.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import app.editor.effect.ImageFilters;

/**
 * Blur effects of the effect screen, drawn on the CPU. View modes: 0 focus (sharp circle, soft
 * edge, blurred around), 1 motion blur, 2 zoom blur (sharp circle at its centre), 3 plain blur.
 * The focus centre follows a finger. intensity 0..1 mixes the effect over the photo.
 */
public class EffectView extends View {

    public Bitmap sourceBitmap;
    public Bitmap effectBitmap;
    public int modeView;
    /** Blur radius as a part (0..0.1) of the shorter side. */
    public float valueBlurRadius = 0.03f;
    /** Direction of the motion blur; its range is 0..distanceMotion/2 (half a turn). */
    public float angleMotion;
    public float distanceMotion = 40f;
    /** Focus size 1..300 (300 = half the shorter side). */
    public float sizeFocal = 100f;
    /** Part of the focus circle (0..100) that is fully sharp before the soft edge. */
    public float hardness = 50f;
    /** Zoom strength 0..0.002. */
    public float blurFocal = 0.001f;
    /** Darkening (0..255) of what lies outside the focus. */
    public float fadeFocal;
    public float intensity = 1f;
    public float focusX, focusY;

    /** Renders of each mode with the current values. */
    final Bitmap[] cache = new Bitmap[4];
    final Matrix fitMatrix = new Matrix();
    final Matrix inverse = new Matrix();
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public EffectView(Context context, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        focusX = sourceBitmap.getWidth() / 2f;
        focusY = sourceBitmap.getHeight() / 2f;
        redraw();
    }

    /** Switches the mode; a mode already rendered with the current values is not rendered again. */
    public void setModeView(int modeView) {
        this.modeView = modeView;
        Bitmap cached = modeView >= 0 && modeView < cache.length ? cache[modeView] : null;
        if (cached != null) {
            effectBitmap = cached;
            invalidate();
        } else {
            redraw();
        }
    }

    public void setAngleMotion(float angleMotion) {
        this.angleMotion = angleMotion;
        redraw();
    }

    public float getDistanceMotion() {
        return distanceMotion;
    }

    public void setValueBlurRadius(float valueBlurRadius) {
        this.valueBlurRadius = valueBlurRadius;
        redraw();
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
        redraw();
    }

    public void setSizeFocal(float sizeFocal) {
        this.sizeFocal = sizeFocal;
        redraw();
    }

    public void setBlurFocal(float blurFocal) {
        this.blurFocal = blurFocal;
        redraw();
    }

    public void setFadeFocal(float fadeFocal) {
        this.fadeFocal = fadeFocal;
        redraw();
    }

    /** Puts every value back to its default; the next mode switch or redraw renders them. */
    public void resetValues() {
        valueBlurRadius = 0.03f;
        angleMotion = 0f;
        distanceMotion = 40f;
        sizeFocal = 100f;
        hardness = 50f;
        blurFocal = 0.001f;
        fadeFocal = 0f;
        intensity = 1f;
        Arrays.fill(cache, null);
    }

    /** Renders the effect again with the current values and shows it. */
    public void redraw() {
        Arrays.fill(cache, null);
        effectBitmap = render(sourceBitmap);
        if (modeView >= 0 && modeView < cache.length) {
            cache[modeView] = effectBitmap;
        }
        invalidate();
    }

    /** The photo with the current effect, at the photo's size. */
    public Bitmap getBitmap() {
        return effectBitmap;
    }

    public Bitmap render(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        float side = Math.min(w, h);
        Bitmap result;
        switch (modeView) {
            case 0: {
                Bitmap blurred = ImageFilters.blur(src, blurPixels(side));
                result = focusMix(blurred, src);
                break;
            }
            case 1: {
                double angle = distanceMotion <= 0 ? 0 : Math.PI * angleMotion / (distanceMotion / 2f);
                float length = distanceMotion * side / 400f;
                result = ImageFilters.motionBlur(src, (float) (length * Math.cos(angle)), (float) (length * Math.sin(angle)));
                break;
            }
            case 2: {
                Bitmap zoomed = ImageFilters.zoomBlur(src, focusX * w / sourceBitmap.getWidth(),
                        focusY * h / sourceBitmap.getHeight(), Math.min(1f, blurFocal / 0.002f) * 0.3f);
                result = focusMix(zoomed, src);
                break;
            }
            default:
                result = ImageFilters.blur(src, blurPixels(side));
                break;
        }
        return intensity >= 1f ? result : ImageFilters.mix(src, result, intensity);
    }

    int blurPixels(float side) {
        return Math.round(valueBlurRadius * side * 0.5f);
    }

    /** Sharp inside the focus circle, effect outside, darkened outside by fadeFocal. */
    Bitmap focusMix(Bitmap effect, Bitmap sharp) {
        int w = sharp.getWidth();
        int h = sharp.getHeight();
        float sx = w / (float) sourceBitmap.getWidth();
        float cx = focusX * sx;
        float cy = focusY * sx;
        float outer = sizeFocal * Math.min(w, h) / 600f;
        float inner = outer * Math.max(0f, Math.min(1f, hardness / 100f));
        float dark = Math.max(0f, Math.min(255f, fadeFocal)) / 255f;
        int[] a = ImageFilters.pixels(effect);
        int[] b = ImageFilters.pixels(sharp);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                float d = (float) Math.hypot(x - cx, y - cy);
                float m = 1f - ImageFilters.smoothstep(inner, outer, d);
                int c = ImageFilters.lerpColor(a[i], b[i], m);
                if (dark > 0f) {
                    c = ImageFilters.lerpColor(c, c & 0xff000000, dark * (1f - m));
                }
                a[i] = c;
            }
        }
        return ImageFilters.fromPixels(a, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitMatrix.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        fitMatrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (effectBitmap != null) {
            canvas.drawBitmap(effectBitmap, fitMatrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (modeView == 0 || modeView == 2) {
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            focusX = p[0];
            focusY = p[1];
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                redraw();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
