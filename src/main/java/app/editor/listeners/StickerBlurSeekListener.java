package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Sticker blur slider: progress 0..100 maps back to the sticker's blur radius 0..25.
 */
public class StickerBlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;

    public StickerBlurSeekListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** The blur is rebuilt once the finger is lifted, not on every step. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.stickerView != null) {
            fragment.stickerView.setBlurSticker(seekBar.getProgress() / 4);
        }
    }
}
