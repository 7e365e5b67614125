/*
 * Draws a photo inside a frame picture, both on screen and as a full-size bitmap. resultSize gives
 * the output size, drawFramed paints into a width x height area, getBitmap and onDraw both go
 * through it, and screenToResult inverts the placement onDraw uses. In drawFramed the photo is
 * scaled to cover the area and cut to the mask's opaque parts inside an offscreen layer, then the
 * frame is painted on top with overlayLayer. Until setFrame supplies a frame, the photo is drawn
 * at its own size and shape.
 */
package com.garreza.cam.technology.app.editor.widget.frame;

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
 * The photo under a frame. The photo fills the frame's shape (centre crop), is kept only where the
 * mask is opaque, and the frame is drawn over it with overlayLayer, whose alpha is the frame's
 * transparency. Without a frame the photo is shown alone.
 */
public class FrameView extends View {
    public Bitmap sourceBitmap;
    public Bitmap frameBitmap;
    public Bitmap maskBitmap;
    /**
     * Paint used only for the frame; its alpha sets how strongly the frame shows over the photo.
     */
    public final Paint overlayLayer = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FrameView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
    }

    public void setFrame(Bitmap frame, Bitmap mask) {
        frameBitmap = frame;
        maskBitmap = mask;
        invalidate();
    }

    /** Width and height of the result: the frame's shape with the photo's shorter side. */
    public int[] resultSize() {
        if (frameBitmap == null) {
            return new int[]{sourceBitmap.getWidth(), sourceBitmap.getHeight()};
        }
        // Example: a 3000 x 2000 photo and an 800 x 1200 frame give scale 2000 / 800 = 2.5 and a
        // 2000 x 3000 result.
        float scale = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight())
                / (float) Math.min(frameBitmap.getWidth(), frameBitmap.getHeight());
        return new int[]{Math.max(1, Math.round(frameBitmap.getWidth() * scale)),
                Math.max(1, Math.round(frameBitmap.getHeight() * scale))};
    }

    /** The framed photo at full resolution, drawn with the current transparency. */
    public Bitmap getBitmap() {
        int[] size = resultSize();
        Bitmap result = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        drawFramed(new Canvas(result), size[0], size[1]);
        return result;
    }

    public void drawFramed(Canvas canvas, int width, int height) {
        RectF dst = new RectF(0, 0, width, height);
        // The layer confines the mask's DST_IN to the photo drawn inside it, so it does not cut
        // into whatever is already on the canvas.
        int layer = canvas.saveLayer(dst, null);
        Matrix photoMatrix = new Matrix();
        // Centre crop: the larger ratio makes the photo cover the area. A 3000 x 2000 photo in
        // 2000 x 3000 gets scale 1.5, becoming 4500 x 3000 shifted left by 1250.
        float scale = Math.max(width / (float) sourceBitmap.getWidth(), height / (float) sourceBitmap.getHeight());
        photoMatrix.setScale(scale, scale);
        photoMatrix.postTranslate((width - sourceBitmap.getWidth() * scale) / 2f, (height - sourceBitmap.getHeight() * scale) / 2f);
        canvas.drawBitmap(sourceBitmap, photoMatrix, paint);
        if (maskBitmap != null) {
            Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(maskBitmap, fitMatrix(maskBitmap, width, height), maskPaint);
        }
        // Restoring composites the masked photo onto the canvas; the frame is drawn after this so
        // the mask does not clip it.
        canvas.restoreToCount(layer);
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, fitMatrix(frameBitmap, width, height), overlayLayer);
        }
    }

    private static Matrix fitMatrix(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // FILL stretches the bitmap to exactly width x height, even when its aspect ratio differs.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height),
                Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /** Maps this view's coordinates onto the result, where onDraw shows it. */
    public Matrix screenToResult() {
        int[] size = resultSize();
        // Example: a 1000 x 1000 view and a 2000 x 3000 result give scale 1/3, w 667 and h 1000, a
        // shift of -166.5 in x, then a scale of about 3, so the view centre maps to the result
        // centre.
        float scale = Math.min(getWidth() / (float) size[0], getHeight() / (float) size[1]);
        int w = Math.round(size[0] * scale);
        int h = Math.round(size[1] * scale);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(getWidth() - w) / 2f, -(getHeight() - h) / 2f);
        matrix.postScale(size[0] / (float) w, size[1] / (float) h);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the view has zero size, and nothing is drawn.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int[] size = resultSize();
        float scale = Math.min(getWidth() / (float) size[0], getHeight() / (float) size[1]);
        int w = Math.round(size[0] * scale);
        int h = Math.round(size[1] * scale);
        canvas.save();
        canvas.translate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
        drawFramed(canvas, w, h);
        canvas.restore();
    }
}
