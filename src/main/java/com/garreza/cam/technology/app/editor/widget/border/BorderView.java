package com.garreza.cam.technology.app.editor.widget.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws the photo with two bands of colour. Mode -1 (outside): the outer band is added around the
 * photo, so the result grows by twice its width, and the slider value is the corner radius. Mode -2
 * (inside): both bands are laid over the edge of the photo and the slider value is their opacity.
 * The inner band always lies along the photo's edge, inside the outer band. Widths are in steps of
 * 1/400 of the photo's shorter side, so the preview and the full-size result look the same.
 */
public class BorderView extends View {
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public int mode = -1;
    public int outer = 20;
    public int inner = 0;
    public int radius = 0;
    public int opacity = 100;
    public int colorOuter = Color.WHITE;
    public int colorInner = Color.BLACK;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BorderView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
        int max = 800;
        float scale = Math.min(1f, max / (float) Math.max(source.getWidth(), source.getHeight()));
        previewBitmap = scale < 1f ? Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true) : source;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setOuter(int value) {
        outer = value;
        invalidate();
    }

    public void setInner(int value) {
        inner = value;
        invalidate();
    }

    /** The corner radius in mode -1, the opacity of the bands (0..100) in mode -2. */
    public void setRadius(int value) {
        if (mode == -2) {
            opacity = value;
        } else {
            radius = value;
        }
        invalidate();
    }

    public void setColorOuter(int color) {
        colorOuter = color;
        invalidate();
    }

    public void setColorInner(int color) {
        colorInner = color;
        invalidate();
    }

    /** Width in pixels of a band of the given value for a photo of this size. */
    public static float bandWidth(int value, Bitmap photo) {
        return value * Math.min(photo.getWidth(), photo.getHeight()) / 400f;
    }

    /** The bordered photo at the photo's own resolution. */
    public Bitmap getBitmap() {
        return render(sourceBitmap);
    }

    public Bitmap render(Bitmap photo) {
        float outerPx = bandWidth(outer, photo);
        float innerPx = bandWidth(inner, photo);
        float cornerPx = bandWidth(radius, photo);
        Bitmap result;
        Canvas canvas;
        Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mode == -2) {
            result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(result);
            canvas.drawBitmap(photo, 0, 0, paint);
            int alpha = Math.round(opacity * 255 / 100f);
            drawFrame(canvas, new RectF(0, 0, photo.getWidth(), photo.getHeight()), outerPx, colorOuter, alpha, band);
            drawFrame(canvas, new RectF(outerPx, outerPx, photo.getWidth() - outerPx, photo.getHeight() - outerPx),
                    innerPx, colorInner, alpha, band);
        } else {
            int w = Math.round(photo.getWidth() + 2 * outerPx);
            int h = Math.round(photo.getHeight() + 2 * outerPx);
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(result);
            band.setColor(colorOuter);
            canvas.drawRoundRect(new RectF(0, 0, w, h), cornerPx, cornerPx, band);
            float left = (w - photo.getWidth()) / 2f;
            float top = (h - photo.getHeight()) / 2f;
            RectF photoRect = new RectF(left, top, left + photo.getWidth(), top + photo.getHeight());
            float photoCorner = Math.max(0, cornerPx - outerPx);
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(photoRect, photoCorner, photoCorner, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawBitmap(photo, left, top, paint);
            canvas.restore();
            drawFrame(canvas, photoRect, innerPx, colorInner, 255, band);
        }
        return result;
    }

    /** Fills the band of the given width just inside rect. */
    private static void drawFrame(Canvas canvas, RectF rect, float width, int color, int alpha, Paint band) {
        if (width <= 0 || rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        band.setColor(color);
        band.setAlpha(Color.alpha(color) * alpha / 255);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(rect, Path.Direction.CW);
        RectF hole = new RectF(rect.left + width, rect.top + width, rect.right - width, rect.bottom - width);
        if (hole.width() > 0 && hole.height() > 0) {
            path.addRect(hole, Path.Direction.CW);
        }
        canvas.drawPath(path, band);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap preview = render(previewBitmap);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, preview.getWidth(), preview.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(preview, matrix, paint);
    }
}
