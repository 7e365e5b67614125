/*
 * Flattens the overlay editor's stickers onto a copy of the image its canvas view shows, then
 * hands the merged bitmap to the editor's result listener. Each sticker's matrix is undone by the
 * canvas view's translation and scale so that it lands in bitmap pixels.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;

public final class ExportStickerCanvasListener implements View.OnClickListener {

    public final OverlayFragment editor;

    @Override
    public final void onClick(View view) {
        // The output is the image the canvas shows (the chosen overlay, else the photo) at its own
        // size, so stickers are drawn in its pixel space.
        Bitmap base = this.editor.canvasView.bitmap;
        Bitmap bitmapCanvas = Bitmap.createBitmap(
                base.getWidth(),
                base.getHeight(),
                base.getConfig());

        Canvas canvas = new Canvas(bitmapCanvas);
        // Drawn with no matrix, so the base fills the new bitmap one to one before any sticker is
        // added.
        canvas.drawBitmap(base, 0.0F, 0.0F, null);
        float[] values = new float[9];
        this.editor.canvasView.canvasMatrix.getValues(values);
        // Only the translation and scale entries are read. For example, with translation 40 and
        // scale 2, a sticker point at x 140 becomes 100 after the translate and 50 after the
        // scale.
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];

        // Stickers are drawn in child order, so later children end up on top. Children of other
        // view types are skipped.
        for (int i = 0; i < this.editor.stickerContainer.getChildCount(); i++) {
            View child = this.editor.stickerContainer.getChildAt(i);
            if (child instanceof BitmapAlphaView) {
                BitmapAlphaView sticker = (BitmapAlphaView) child;
                // Map the sticker's on-screen matrix back to source bitmap coordinates
                Matrix mtx = sticker.getStickerData().matrix;
                mtx.postTranslate(-transX, -transY);
                mtx.postScale(1.0F / scaleX, 1.0F / scaleY);
                canvas.setMatrix(mtx);
                Paint stickerPaint = new Paint();
                stickerPaint.setAlpha(sticker.getBitmapAlpha());
                canvas.drawBitmap(sticker.getSavedStickerBitmap(), 0.0F, 0.0F, stickerPaint);
            }
        }

        this.editor.resultListener.onResult(bitmapCanvas);
    }

    public ExportStickerCanvasListener(OverlayFragment editor) {
        super();
        this.editor = editor;
    }
}
