/*
 * Finishes a color render on uiHandler's thread: hides the progress view, clears isProcessing, and
 * draws previewBitmap onto drawCanvas through xferPaint (SRC_IN), so only pixels already painted
 * take the new color.
 */
package app.velnevia.ui;

import android.view.View;

public class RefreshRunnable implements Runnable {
    public final VelneViaEditor editor;

    public RefreshRunnable(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.activity.progressView.setVisibility(View.GONE);
        editor.activity.isProcessing = false;
        editor.drawCanvas.drawBitmap(editor.previewBitmap, 0.0f, 0.0f, editor.xferPaint);
        this.editor.previewDrawables[1].invalidateSelf();
    }
}
