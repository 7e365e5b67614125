/*
 * Runs beautify on the bitmap passed to execute, then on the UI thread hides the loading indicator
 * and hands any non-null result to the view's history. beautify works one colour channel at a
 * time: it box-averages the channel and its square with boxMean, derives the local variance, moves
 * each pixel between its local mean and itself, then brightens it. Alpha is copied unchanged into
 * a new ARGB_8888 bitmap; the source is only read.
 */
package com.garreza.cam.technology.app.editor.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.edit.view.EditView;

/**
 * One-tap beauty, off the UI thread: edge-preserving skin smoothing (a self-guided filter: flat
 * areas take their local mean, edges keep their value) followed by a gentle brightening curve.
 * The result goes into the editor's history.
 */
public class BeautyTask extends AsyncTask<Bitmap, Void, Bitmap> {

    /** Smoothing strength: local variances well below this are flattened. */
    public static final float EPSILON = 300f;
    /** Brightening: v + BRIGHTEN * v * (255 - v) / 255 lifts mid-tones, keeps black and white. */
    public static final float BRIGHTEN = 0.25f;

    public final Context context;
    public final EditView view;

    public BeautyTask(Context context, EditView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        Bitmap src = bitmaps[0];
        if (src == null || src.isRecycled()) {
            // A null result is skipped by onPostExecute, so history is untouched but the loading
            // indicator is still hidden.
            return null;
        }
        return beautify(src);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (view instanceof EditActivity) {
            ((EditActivity) view).scheduleLoadingHide();
        }
        if (result != null) {
            view.addBitmapToHistory(result);
        }
    }

    public static Bitmap beautify(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int n = w * h;
        int[] pixels = new int[n];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // The box radius scales with the shorter side and is at least 2. For example, a 1080x1920
        // image gives 10, a 21x21 box.
        int radius = Math.max(2, Math.min(w, h) / 100);

        float[] channel = new float[n];
        float[] squares = new float[n];
        float[] mean = new float[n];
        float[] meanSq = new float[n];
        float[] tmp = new float[n];
        int[][] out = new int[3][];
        for (int c = 0; c < 3; c++) {
            // Shifts of 16, 8 and 0 select red, green and blue; the mask drops the alpha and sign
            // bits.
            int shift = 16 - 8 * c;
            for (int i = 0; i < n; i++) {
                float v = (pixels[i] >> shift) & 0xFF;
                channel[i] = v;
                squares[i] = v * v;
            }
            boxMean(channel, mean, tmp, w, h, radius);
            boxMean(squares, meanSq, tmp, w, h, radius);
            int[] result = new int[n];
            for (int i = 0; i < n; i++) {
                float m = mean[i];
                // E[v²] - E[v]² can come out slightly negative through float rounding, hence the
                // clamp at 0.
                float variance = Math.max(0f, meanSq[i] - m * m);
                // A weight a near 1 keeps edges and a near 0 flattens. Variance 300 gives a = 0.5,
                // variance 30 about 0.09, and variance 3000 about 0.91.
                float a = variance / (variance + EPSILON);
                float v = m + a * (channel[i] - m);
                // For example, 128 becomes 128 + 0.25 * 128 * 127 / 255 ≈ 143.9, which rounds to
                // 144.
                v = v + BRIGHTEN * v * (255f - v) / 255f;
                result[i] = Math.max(0, Math.min(255, Math.round(v)));
            }
            out[c] = result;
        }
        for (int i = 0; i < n; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | (out[0][i] << 16) | (out[1][i] << 8) | out[2][i];
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Mean over the (2r+1) x (2r+1) box around each pixel, clipped at the borders; done as a
     * horizontal then a vertical running sum.
     */
    public static void boxMean(float[] src, float[] dst, float[] tmp, int w, int h, int r) {
        // Each row keeps a running sum and count over x-r..x+r. The count shrinks near the
        // borders, so edge pixels average fewer samples instead of padding. The prefill covers
        // 0..r; each step then adds x+r+1 and drops x-r.
        for (int y = 0; y < h; y++) {
            int row = y * w;
            float sum = 0;
            int count = 0;
            for (int x = 0; x <= Math.min(r, w - 1); x++) {
                sum += src[row + x];
                count++;
            }
            for (int x = 0; x < w; x++) {
                tmp[row + x] = sum / count;
                int add = x + r + 1;
                int remove = x - r;
                if (add < w) {
                    sum += src[row + add];
                    count++;
                }
                if (remove >= 0) {
                    sum -= src[row + remove];
                    count--;
                }
            }
        }
        // The same pass runs down each column over tmp. tmp must be a different array from src and
        // dst, because it is read ahead of where it is written.
        for (int x = 0; x < w; x++) {
            float sum = 0;
            int count = 0;
            for (int y = 0; y <= Math.min(r, h - 1); y++) {
                sum += tmp[y * w + x];
                count++;
            }
            for (int y = 0; y < h; y++) {
                dst[y * w + x] = sum / count;
                int add = y + r + 1;
                int remove = y - r;
                if (add < h) {
                    sum += tmp[add * w + x];
                    count++;
                }
                if (remove >= 0) {
                    sum -= tmp[remove * w + x];
                    count--;
                }
            }
        }
    }
}
