package com.garreza.cam.technology.app.editor.widget.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * The photo with an overlay texture blended over it in screen mode (light parts of the overlay
 * lighten the photo, black leaves it unchanged) at the chosen opacity. The overlay covers the whole
 * photo. bitmap holds the blended result at the photo's resolution and is rebuilt whenever the
 * overlay or the opacity changes.
 */
public class OverlayBlendView extends View {
    public Bitmap sourceBitmap;
    public Bitmap overlayBitmap;
    public Bitmap bitmap;
    public int opacity = 255;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap composedOverlay;
    private int composedOpacity = -1;

    public OverlayBlendView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
        bitmap = source;
    }

    public void setOverlay(Bitmap overlay) {
        overlayBitmap = overlay;
        invalidate();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        invalidate();
    }

    /** Brings bitmap up to date with the overlay and opacity. */
    public Bitmap compose() {
        if (overlayBitmap == null) {
            bitmap = sourceBitmap;
        } else if (composedOverlay != overlayBitmap || composedOpacity != opacity || bitmap == sourceBitmap) {
            int w = sourceBitmap.getWidth();
            int h = sourceBitmap.getHeight();
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);
            float scale = Math.max(w / (float) overlayBitmap.getWidth(), h / (float) overlayBitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - overlayBitmap.getWidth() * scale) / 2f, (h - overlayBitmap.getHeight() * scale) / 2f);
            Paint blend = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            blend.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            blend.setAlpha(opacity);
            canvas.drawBitmap(overlayBitmap, matrix, blend);
            // Keep the photo's own transparency.
            Paint keep = new Paint();
            keep.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(sourceBitmap, 0, 0, keep);
            bitmap = result;
            composedOverlay = overlayBitmap;
            composedOpacity = opacity;
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap shown = compose();
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, shown.getWidth(), shown.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(shown, matrix, paint);
    }
}
