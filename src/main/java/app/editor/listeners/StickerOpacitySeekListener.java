/*
 * Pushes each slider step straight into the sticker view's alpha, including setProgress calls made
 * from code, since fromUser is not checked.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Sticker opacity slider (0..255, the sticker's alpha).
 */
public class StickerOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;

    public StickerOpacitySeekListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed unscaled, so the bar's max must stay 255 to reach full alpha. A step
        // with no sticker view is dropped.
        if (fragment.stickerView != null) {
            fragment.stickerView.setBitmapAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
