package app.velnevia.history;

import android.graphics.Bitmap;

/**
 * Receives a stroke-history snapshot read back from a private file; bitmap is null when the file
 * could not be read. index is the step shown before the move, step the one asked for.
 */
public interface HistoryBitmapCallback {
    void onHistoryBitmap(Bitmap bitmap, int index, int step);
}
