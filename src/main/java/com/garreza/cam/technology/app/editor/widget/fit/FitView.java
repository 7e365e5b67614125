package com.garreza.cam.technology.app.editor.widget.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A square canvas with the whole photo fitted inside it, centred, on a background that is either a
 * colour or the photo itself, enlarged to cover the square and blurred.
 */
public class FitView extends View {
    public Bitmap sourceBitmap;
    public boolean blurBackground = true;
    public int backgroundColor = Color.WHITE;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FitView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
    }

    public void setBlurBackground() {
        blurBackground = true;
        invalidate();
    }

    public void setBackgroundFill(int color) {
        blurBackground = false;
        backgroundColor = color;
        invalidate();
    }

    /** The square result; its side is the photo's longer side. */
    public Bitmap getBitmap() {
        int side = Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        drawFit(new Canvas(result), side);
        return result;
    }

    public void drawFit(Canvas canvas, int side) {
        RectF square = new RectF(0, 0, side, side);
        if (blurBackground) {
            // A blur made by shrinking the photo to a few dozen pixels and scaling it back up with
            // filtering.
            int small = 24;
            float ratio = sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();
            Bitmap tiny = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, ratio >= 1 ? Math.round(small * ratio) : small),
                    Math.max(1, ratio >= 1 ? small : Math.round(small / ratio)), true);
            float cover = Math.max(side / (float) tiny.getWidth(), side / (float) tiny.getHeight());
            Matrix coverMatrix = new Matrix();
            coverMatrix.setScale(cover, cover);
            coverMatrix.postTranslate((side - tiny.getWidth() * cover) / 2f, (side - tiny.getHeight() * cover) / 2f);
            canvas.drawBitmap(tiny, coverMatrix, paint);
        } else {
            canvas.drawColor(backgroundColor);
        }
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), square, Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(sourceBitmap, fit, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int side = Math.min(getWidth(), getHeight());
        if (side <= 0) {
            return;
        }
        canvas.save();
        canvas.translate((getWidth() - side) / 2f, (getHeight() - side) / 2f);
        canvas.clipRect(0, 0, side, side);
        drawFit(canvas, side);
        canvas.restore();
    }
}
