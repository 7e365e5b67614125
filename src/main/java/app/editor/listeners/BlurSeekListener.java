package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;

public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final OverlayFragment owner;

    public BlurSeekListener(OverlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BitmapAlphaView view = owner.stickerView;
        // stickerView is set to null when the layer hides, so progress changes are dropped until
        // a new view is set.
        if (view != null) {
            view.setSizeBlur(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
