/*
 * Builds a small thumbnail of the photo once, in the constructor, and renders effects by mode
 * number on it or on any other bitmap. getPreview applies the current mode and the raw
 * translateValues to the thumbnail. The public process applies a given mode to any bitmap, scaling
 * the offset up by the bitmap's size, and does not touch the current mode. Colour modes build an
 * Android ColorMatrix and hand it to ImageFilters. Pixel modes read an int pixel array, rewrite it
 * or fill a new one, and build a bitmap from it; each keeps the source alpha.
 */
package app.editor.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * CPU photo effects by mode number (0..6 colour effects, 9..19 pixel effects; 7 and 8 are plain
 * copies). getPreview renders the current mode on a thumbnail of the photo, process renders a
 * mode on any bitmap. translateValues is the offset in pixels that the shift, pixel and scan-line modes
 * use on the thumbnail (scaled up with the image size in process).
 */
public class EffectPreviewProcessor {

    /**
     * Longest-side bound passed to ImageFilters.fit, and the size at which translateValues holds
     * unscaled.
     */
    public static final int THUMB_SIZE = 160;

    public final Context context;
    public final Bitmap thumbnail;
    public int mode;
    /**
     * Offset in thumbnail pixels; process multiplies it by the ratio of the bitmap's longest side
     * to THUMB_SIZE.
     */
    public int translateValues = 10;

    public EffectPreviewProcessor(Context context, Bitmap bitmap) {
        this.context = context;
        this.thumbnail = ImageFilters.fit(bitmap, THUMB_SIZE);
    }

    public void setTranslateValues(int translateValues) {
        this.translateValues = translateValues;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Bitmap getPreview() {
        return process(thumbnail, mode, translateValues);
    }

    /**
     * The given mode on src, with the offsets scaled from thumbnail size to src's size. It leaves
     * the current mode alone, so it may run while thumbnails are made.
     */
    public Bitmap process(Bitmap src, int mode) {
        // E.g. a 1600x1200 bitmap gives scale 10, so an offset of 10 becomes 100; a bitmap smaller
        // than the thumbnail keeps scale 1.
        float scale = Math.max(src.getWidth(), src.getHeight()) / (float) THUMB_SIZE;
        // The floor of 1 keeps a positive offset even when translateValues is 0.
        return process(src, mode, Math.max(1, Math.round(translateValues * Math.max(1f, scale))));
    }

    /**
     * Takes the offset as given; getPreview passes translateValues unscaled because it works on
     * the thumbnail.
     */
    Bitmap process(Bitmap src, int mode, int offset) {
        ColorMatrix cm = new ColorMatrix();
        // Modes 7 and 8, and any number not listed, fall to the copy in default.
        switch (mode) {
            case 0: // grey
                cm.setSaturation(0f);
                return ImageFilters.applyColorMatrix(src, cm);
            case 1: // sepia
                cm.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                return ImageFilters.applyColorMatrix(src, cm);
            case 2: // negative
                // Each channel becomes 255 minus itself, e.g. 40 turns to 215, while alpha passes
                // through.
                cm.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                return ImageFilters.applyColorMatrix(src, cm);
            case 3: // vintage: faded, warm
                cm.setSaturation(0.6f);
                // postConcat runs the warm scale after the desaturation; e.g. a grey of 100
                // becomes red 120, green 105, blue 80.
                cm.postConcat(new ColorMatrix(new float[]{
                        0.9f, 0, 0, 0, 30,
                        0, 0.85f, 0, 0, 20,
                        0, 0, 0.7f, 0, 10,
                        0, 0, 0, 1, 0}));
                return ImageFilters.applyColorMatrix(src, cm);
            case 4: // cool
                // Scales red down by 10% and blue up by 20%, leaving green and alpha.
                cm.setScale(0.9f, 1f, 1.2f, 1f);
                return ImageFilters.applyColorMatrix(src, cm);
            case 5: // warm
                cm.setScale(1.2f, 1.05f, 0.85f, 1f);
                return ImageFilters.applyColorMatrix(src, cm);
            case 6: // vivid: more contrast and saturation
                cm.setSaturation(1.5f);
                // Contrast is applied after the saturation boost.
                cm.postConcat(contrast(1.25f));
                return ImageFilters.applyColorMatrix(src, cm);
            case 9:
                return rgbShift(src, offset);
            case 10:
                // Four levels give the channel values 0, 85, 170 and 255.
                return posterize(src, 4);
            case 11:
                // Block side equals the offset but is never below 2, e.g. 10 pixels at the default
                // offset on the thumbnail.
                return pixelate(src, Math.max(2, offset));
            case 12:
                return sketch(src);
            case 13:
                return solarize(src);
            case 14: // duotone: dark blue to orange by luminance
                return duotone(src, 0xff1b2a6b, 0xffffa640);
            case 15:
                return threshold(src);
            case 16:
                return vignette(src);
            case 17:
                return mirror(src);
            case 18:
                // Line spacing is a third of the offset with a floor of 2; e.g. offset 10 gives
                // every 3rd row, any offset under 6 gives every 2nd.
                return scanLines(src, Math.max(2, offset / 3));
            case 19: // high key
                cm.set(new float[]{
                        1.1f, 0, 0, 0, 40,
                        0, 1.1f, 0, 0, 40,
                        0, 0, 1.1f, 0, 40,
                        0, 0, 0, 1, 0});
                return ImageFilters.applyColorMatrix(src, cm);
            default:
                return ImageFilters.copy(src);
        }
    }

    static ColorMatrix contrast(float c) {
        // The offset keeps 128 fixed; for c 1.25, t is -32, so 128 stays 128, 200 goes to 218 and
        // 60 to 43.
        float t = 128f * (1f - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }

    static int lum(int p) {
        // Integer luma weights sum to 256, so the shift by 8 divides by 256; white gives 255*256
        // >> 8 = 255.
        return (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 151 + (p & 0xff) * 28) >> 8;
    }

    static Bitmap rgbShift(Bitmap src, int offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red comes from offset pixels to the left and blue from offset pixels to the
                // right, clamped to the row ends; green and alpha stay.
                int r = px[y * w + ImageFilters.clamp(x - offset, 0, w - 1)];
                int p = px[y * w + x];
                int b = px[y * w + ImageFilters.clamp(x + offset, 0, w - 1)];
                out[y * w + x] = (p & 0xff00ff00) | (r & 0x00ff0000) | (b & 0xff);
            }
        }
        return ImageFilters.fromPixels(out, w, h);
    }

    static Bitmap posterize(Bitmap src, int levels) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        // Integer spacing between levels; levels must be at least 2, else this divides by zero.
        int step = 255 / (levels - 1);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Rounds to the nearest multiple of step; e.g. 100 gives 1.18, rounded to 1, so 85,
            // and 140 gives 170.
            int r = Math.round(((p >> 16) & 0xff) / (float) step) * step;
            int g = Math.round(((p >> 8) & 0xff) / (float) step) * step;
            int b = Math.round((p & 0xff) / (float) step) * step;
            px[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        return ImageFilters.fromPixels(px, w, h);
    }

    static Bitmap pixelate(Bitmap src, int block) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Samples the block's centre, clamped for the last partial block; e.g. block 10
                // maps x 23 to 25, or to 23 if the width is 24.
                int cx = Math.min(w - 1, (x / block) * block + block / 2);
                int cy = Math.min(h - 1, (y / block) * block + block / 2);
                out[y * w + x] = px[cy * w + cx];
            }
        }
        return ImageFilters.fromPixels(out, w, h);
    }

    /** Pencil look: inverted edge strength of the luminance. */
    static Bitmap sketch(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int l = lum(px[y * w + ImageFilters.clamp(x - 1, 0, w - 1)]);
                int r = lum(px[y * w + ImageFilters.clamp(x + 1, 0, w - 1)]);
                int t = lum(px[ImageFilters.clamp(y - 1, 0, h - 1) * w + x]);
                int b = lum(px[ImageFilters.clamp(y + 1, 0, h - 1) * w + x]);
                // Sum of horizontal and vertical luma differences, capped at 255, so flat areas
                // turn white and strong edges dark.
                int edge = Math.min(255, Math.abs(r - l) + Math.abs(b - t));
                int v = 255 - edge;
                out[y * w + x] = (px[y * w + x] & 0xff000000) | (v << 16) | (v << 8) | v;
            }
        }
        return ImageFilters.fromPixels(out, w, h);
    }

    static Bitmap solarize(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            // Channels above 128 fold back and then all double; e.g. 200 gives 55 then 110, 100
            // gives 200, and 128 caps at 255.
            if (r > 128) r = 255 - r;
            if (g > 128) g = 255 - g;
            if (b > 128) b = 255 - b;
            px[i] = (p & 0xff000000) | (Math.min(255, r * 2) << 16) | (Math.min(255, g * 2) << 8) | Math.min(255, b * 2);
        }
        return ImageFilters.fromPixels(px, w, h);
    }

    static Bitmap duotone(Bitmap src, int dark, int light) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        for (int i = 0; i < px.length; i++) {
            // Luma over 255 is the blend weight, so black pixels take the dark colour and white
            // ones the light colour; only the RGB part is used.
            int c = ImageFilters.lerpColor(dark, light, lum(px[i]) / 255f);
            px[i] = (px[i] & 0xff000000) | (c & 0x00ffffff);
        }
        return ImageFilters.fromPixels(px, w, h);
    }

    static Bitmap threshold(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        for (int i = 0; i < px.length; i++) {
            px[i] = (px[i] & 0xff000000) | (lum(px[i]) >= 128 ? 0xffffff : 0);
        }
        return ImageFilters.fromPixels(px, w, h);
    }

    static Bitmap vignette(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        float cx = w / 2f, cy = h / 2f;
        // Distance from the centre to a corner, so d runs from 0 at the centre to 1 at the
        // corners.
        float max = (float) Math.hypot(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / max;
                // Zero within 45% of the corner distance, then rising smoothly to 0.8 at the
                // corners; used as the weight toward black with the pixel's own alpha.
                float dark = ImageFilters.smoothstep(0.45f, 1f, d) * 0.8f;
                int i = y * w + x;
                px[i] = ImageFilters.lerpColor(px[i], px[i] & 0xff000000, dark);
            }
        }
        return ImageFilters.fromPixels(px, w, h);
    }

    /** The left half mirrored onto the right half. */
    static Bitmap mirror(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        for (int y = 0; y < h; y++) {
            // Each right-half pixel reads its mirror in the left half; e.g. width 10 copies x 4 to
            // 5 and 0 to 9, and an odd width keeps its centre column.
            for (int x = w / 2; x < w; x++) {
                px[y * w + x] = px[y * w + (w - 1 - x)];
            }
        }
        return ImageFilters.fromPixels(px, w, h);
    }

    static Bitmap scanLines(Bitmap src, int spacing) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = ImageFilters.pixels(src);
        for (int y = 0; y < h; y++) {
            // Rows 0, spacing, 2*spacing and so on are darkened with weight 0.6 toward black; the
            // others are left alone.
            if (y % spacing == 0) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    px[i] = ImageFilters.lerpColor(px[i], px[i] & 0xff000000, 0.6f);
                }
            }
        }
        return ImageFilters.fromPixels(px, w, h);
    }
}
