/*
 * Bitmaps are turned into packed ARGB int arrays with pixels, changed in plain loops and turned
 * back with fromPixels; blur, motionBlur, zoomBlur and maskMix all take this path.
 * applyColorMatrix, gray and mix instead draw through a Canvas and Paint. Pixel (x, y) is always
 * at index y * w + x, and clamp, lerpColor and smoothstep are the small helpers those loops use.
 */
package app.editor.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Plain CPU image operations shared by the effect, blur, tilt-shift, adjust and enhance tools.
 * Every method returns a new ARGB_8888 bitmap and leaves its input alone.
 */
public final class ImageFilters {

    private ImageFilters() {
    }

    public static Bitmap copy(Bitmap src) {
        // The copy is mutable, so mix can draw into it with a Canvas.
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static int[] pixels(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] px = new int[w * h];
        // Offset 0 and stride w lay rows end to end, which gives the y * w + x indexing every loop
        // here uses.
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }

    public static Bitmap fromPixels(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // px must hold at least w * h values.
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Scales bmp down so that its longer side is at most maxSide (never up). */
    public static Bitmap fit(Bitmap bmp, int maxSide) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // Example: 4000x3000 with maxSide 2000 gives scale 0.5, so the result is 2000x1500; if
        // maxSide is at least the longer side, the scale is 1 and a copy is returned.
        float scale = Math.min(1f, maxSide / (float) Math.max(w, h));
        if (scale >= 1f) {
            return copy(bmp);
        }
        // The Math.max(1, ...) keeps a thin side from rounding to zero: 5000x1 fitted to 1000
        // gives a height of 0.2, which rounds to 0 and becomes 1.
        return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    public static Bitmap applyColorMatrix(Bitmap src, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    public static Bitmap gray(Bitmap src) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into a weighted grey and keeps its alpha.
        matrix.setSaturation(0f);
        return applyColorMatrix(src, matrix);
    }

    /** Mixes top over base: amount 0 gives base, 1 gives top. Both must have the same size. */
    public static Bitmap mix(Bitmap base, Bitmap top, float amount) {
        Bitmap out = copy(base);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // amount is clamped to 0..1 and turned into a paint alpha, so 0.3 gives round(76.5) = 77.
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, amount)) * 255));
        new Canvas(out).drawBitmap(top, 0, 0, paint);
        return out;
    }

    /** Three box-blur passes (close to a gaussian blur of the same radius). */
    public static Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = pixels(src);
        // A radius below 1 skips the passes and returns an unblurred copy.
        if (radius >= 1) {
            int[] tmp = new int[px.length];
            for (int pass = 0; pass < 3; pass++) {
                // Each pass blurs rows from px into tmp and then columns from tmp back into px, so
                // the result ends up in px; boxBlur needs distinct input and output arrays.
                boxBlur(px, tmp, w, h, radius, true);
                boxBlur(tmp, px, w, h, radius, false);
            }
        }
        return fromPixels(px, w, h);
    }

    /** One box pass along rows (horizontal) or columns, with the edge pixels repeated. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // With step w the same loop walks a column: for w = 100, column 3 starts at index 3 and
        // its next pixel is at 103.
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Seeds the window for i = 0, with positions before the edge clamped to it; for r = 2
            // it reads indexes 0, 0, 0, 1, 2.
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, 0, len - 1) * step];
                // The unsigned shift keeps the alpha byte from sign-extending.
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Each average is at most 255, so shifting it back into its byte cannot spill into
                // the next channel.
                out[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // The window slides by dropping the pixel at i - r and adding the one at i + r +
                // 1, so the cost per pixel does not depend on r.
                int pOut = in[base + clamp(i - r, 0, len - 1) * step];
                int pIn = in[base + clamp(i + r + 1, 0, len - 1) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /** Averages samples along the vector (dx, dy), centred on each pixel. */
    public static Bitmap motionBlur(Bitmap src, float dx, float dy) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = pixels(src);
        int[] out = new int[px.length];
        // The number of samples is the vector length, rounded and held to 1..32; dx 3 and dy 4
        // give 5 samples.
        int samples = Math.max(1, Math.min(32, Math.round((float) Math.hypot(dx, dy))));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sa = 0, sr = 0, sg = 0, sb = 0;
                for (int s = 0; s < samples; s++) {
                    // t runs from -0.5 to 0.5, so the samples sit evenly on both sides of the
                    // pixel; 5 samples give -0.5, -0.25, 0, 0.25, 0.5.
                    float t = samples == 1 ? 0f : (s / (float) (samples - 1) - 0.5f);
                    int p = px[clamp(Math.round(y + dy * t), 0, h - 1) * w + clamp(Math.round(x + dx * t), 0, w - 1)];
                    sa += p >>> 24;
                    sr += (p >> 16) & 0xff;
                    sg += (p >> 8) & 0xff;
                    sb += p & 0xff;
                }
                out[y * w + x] = ((sa / samples) << 24) | ((sr / samples) << 16) | ((sg / samples) << 8) | (sb / samples);
            }
        }
        return fromPixels(out, w, h);
    }

    /** Averages samples on the line from each pixel toward (cx, cy); strength 0..1 is its length. */
    public static Bitmap zoomBlur(Bitmap src, float cx, float cy, float strength) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = pixels(src);
        int[] out = new int[px.length];
        int samples = 12;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sa = 0, sr = 0, sg = 0, sb = 0;
                for (int s = 0; s < samples; s++) {
                    // s = 0 samples the pixel itself and the last sample is strength * 11/12 of
                    // the way to the centre: at x = 0 with cx = 120 and strength 1, the last
                    // sample is at x = 110.
                    float t = strength * s / samples;
                    int p = px[clamp(Math.round(y + (cy - y) * t), 0, h - 1) * w + clamp(Math.round(x + (cx - x) * t), 0, w - 1)];
                    sa += p >>> 24;
                    sr += (p >> 16) & 0xff;
                    sg += (p >> 8) & 0xff;
                    sb += p & 0xff;
                }
                out[y * w + x] = ((sa / samples) << 24) | ((sr / samples) << 16) | ((sg / samples) << 8) | (sb / samples);
            }
        }
        return fromPixels(out, w, h);
    }

    /** Per pixel: sharp where mask is 1, blurred where it is 0 (mask holds w*h values 0..1). */
    public static Bitmap maskMix(Bitmap blurred, Bitmap sharp, float[] mask) {
        // blurred and mask must match sharp's w * h.
        int w = sharp.getWidth();
        int h = sharp.getHeight();
        int[] a = pixels(blurred);
        int[] b = pixels(sharp);
        for (int i = 0; i < a.length; i++) {
            // A mask value of 0 keeps the blurred pixel and 1 takes the sharp one.
            a[i] = lerpColor(a[i], b[i], mask[i]);
        }
        return fromPixels(a, w, h);
    }

    public static int lerpColor(int c0, int c1, float t) {
        // These early returns also cover t outside 0..1, so callers need not clamp it.
        if (t <= 0f) return c0;
        if (t >= 1f) return c1;
        // Each channel is mixed on its own; alpha going from 0 to 255 at t = 0.5 gives
        // round(127.5) = 128.
        int a = Math.round((c0 >>> 24) + ((c1 >>> 24) - (c0 >>> 24)) * t);
        int r = Math.round(((c0 >> 16) & 0xff) + (((c1 >> 16) & 0xff) - ((c0 >> 16) & 0xff)) * t);
        int g = Math.round(((c0 >> 8) & 0xff) + (((c1 >> 8) & 0xff) - ((c0 >> 8) & 0xff)) * t);
        int b = Math.round((c0 & 0xff) + ((c1 & 0xff) - (c0 & 0xff)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    public static float smoothstep(float edge0, float edge1, float x) {
        // With equal or reversed edges the curve becomes a hard step at edge0.
        if (edge1 <= edge0) {
            return x < edge0 ? 0f : 1f;
        }
        float t = Math.max(0f, Math.min(1f, (x - edge0) / (edge1 - edge0)));
        // This is 3t² - 2t³: t = 0.25 gives 0.15625 and t = 0.5 gives 0.5.
        return t * t * (3f - 2f * t);
    }
}
