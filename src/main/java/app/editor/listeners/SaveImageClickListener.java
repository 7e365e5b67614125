/*
 * Flattens the background editor into one bitmap by drawing the draw view's source bitmap, then
 * every StickerView child of the container mapped from screen onto source coordinates. The result
 * is pushed into the edit activity's history before the editor opens. If the activity is not
 * active, only a toast is shown.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Toast;

import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import stretch.view.StickerView;

public final class SaveImageClickListener implements View.OnClickListener {
    public final BackgroundFragment owner;

    public SaveImageClickListener(BackgroundFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        BackgroundFragment fragment = owner;
        if (AppUtils.isActive(fragment.getActivity())) {
            // The output takes the source bitmap's size but pickedBitmap's config, so pickedBitmap
            // must be set.
            Bitmap output = Bitmap.createBitmap(fragment.drawView.getSrcBitmap().getWidth(), fragment.drawView.getSrcBitmap().getHeight(), fragment.pickedBitmap.getConfig());
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(fragment.drawView.getSrcBitmap(), 0.0F, 0.0F, null);
            float[] v = new float[9];
            fragment.drawView.getCanvasMatrix().getValues(v);
            float xOffset = v[Matrix.MTRANS_X];
            float yOffset = v[Matrix.MTRANS_Y];
            float scaleX = v[Matrix.MSCALE_X];
            float scaleY = v[Matrix.MSCALE_Y];
            int j = 0;

            // Map each sticker from view coordinates back onto the source bitmap
            for (; j < fragment.layoutContainer.getChildCount(); ++j) {
                View child = fragment.layoutContainer.getChildAt(j);
                if (child instanceof StickerView) {
                    StickerView sticker = (StickerView) child;
                    Matrix matrix = sticker.getCanvasMatrix();
                    // Only translation and scale are read from the view matrix. With view scale 2
                    // and offset (40, 60), a sticker point at (240, 360) lands at (100, 150) on
                    // the source.
                    matrix.postTranslate(-xOffset, -yOffset);
                    matrix.postScale(1.0F / scaleX, 1.0F / scaleY);
                    canvas.setMatrix(matrix);
                    canvas.drawBitmap(sticker.getSavedStickerBitmap(), 0.0F, 0.0F, null);
                }
            }

            ((EditActivity) fragment.getActivity()).addBitmapToHistory(output);
            fragment.openEditor();
        } else {
            Toast.makeText(fragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }
    }
}
