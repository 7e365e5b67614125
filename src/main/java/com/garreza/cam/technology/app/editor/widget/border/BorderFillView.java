package com.garreza.cam.technology.app.editor.widget.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * Shows an image that has a transparent margin (the border-bitmap square) with a coloured outline
 * around its opaque part: the opaque shape is spread by outlineWidth pixels, filled with the chosen
 * colour and put behind the image.
 */
public class BorderFillView extends View {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public int colorFill = Color.WHITE;
    public float outlineWidth;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BorderFillView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
        // The square keeps at least 65 px of empty margin around the image; use most of it.
        outlineWidth = Math.min(source.getWidth(), source.getHeight()) * 0.07f;
        rebuild();
    }

    public void setColorFill(int color) {
        colorFill = color;
        rebuild();
        invalidate();
    }

    public Bitmap getBitmap() {
        return resultBitmap;
    }

    public final void rebuild() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        Bitmap alpha = sourceBitmap.extractAlpha();
        // The spread shape: the alpha drawn shifted around a circle of the outline's radius.
        Bitmap shape = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas shapeCanvas = new Canvas(shape);
        Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setColor(colorFill);
        int steps = 24;
        for (int i = 0; i < steps; i++) {
            double a = 2 * Math.PI * i / steps;
            for (float r = outlineWidth / 3f; r <= outlineWidth + 0.5f; r += outlineWidth / 3f) {
                shapeCanvas.drawBitmap(alpha, (float) (r * Math.cos(a)), (float) (r * Math.sin(a)), shapePaint);
            }
        }
        shapeCanvas.drawBitmap(alpha, 0, 0, shapePaint);
        Paint fill = new Paint();
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fill.setColor(colorFill);
        shapeCanvas.drawRect(0, 0, w, h, fill);
        alpha.recycle();

        resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(shape, 0, 0, null);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        shape.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resultBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(resultBitmap, matrix, paint);
    }
}
