/*
 * Ties a size slider to the sticker fragment's eraser and its preview circle. Holding the thumb
 * shows the circle. Every progress value sets the eraser size and the circle size and is stored
 * under the key size, and releasing hides the circle again.
 */
package app.editor.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public class StickerSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final StickerFragment fragment;

    /**
     * fromUser is not checked, so programmatic progress changes are also saved. The file is
     * "setting".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FragmentActivity activity = this.fragment.getActivity();

        SharedPreferences sharedPreferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.commit();

        this.fragment.eraserView.setSizeEraser(progress);
        this.fragment.circleSizePaint.setSize(progress);
        editor.putInt("size", progress);
        // commit is synchronous, so each change writes the preferences file before returning.
        editor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.fragment.circleSizePaint.setShow(true);
        // Before a drag, the circle takes the eraser's current size so it starts from the real
        // value. This is skipped when no eraser view exists.
        if (this.fragment.eraserView != null) {
            this.fragment.circleSizePaint.setSize(this.fragment.eraserView.getSizeEraser());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.circleSizePaint.setShow(false);
    }

    public StickerSizeSeekBarListener(StickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
