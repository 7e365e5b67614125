/*
 * Rotates the sticker in steps: each change turns the current sticker matrix by the difference
 * from the last progress seen, so the total rotation follows the bar.
 */
package app.editor.listeners;

import android.graphics.Matrix;
import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Sticker rotate slider: 0..360 degrees, turned about the sticker's centre relative to where the
 * drag started.
 */
public class StickerRotateSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;
    /**
     * This is the progress seen at the previous callback. It is seeded at touch start so that the
     * first delta is not the full progress.
     */
    public int lastProgress;

    public StickerRotateSeekListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.stickerView != null && fromUser) {
            // The points at array indices 0/1 and 4/5 are averaged to give the pivot. For example,
            // (10,20) and (110,220) give (60,120).
            float[] c = fragment.stickerView.getCorners();
            Matrix m = fragment.stickerView.getStickerMatrix();
            m.postRotate(progress - lastProgress, (c[0] + c[4]) / 2f, (c[1] + c[5]) / 2f);
            fragment.stickerView.setMatrix(m);
        }
        // This is updated for changes made from code too, so those do not rotate the sticker but
        // still move the baseline.
        lastProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        lastProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
