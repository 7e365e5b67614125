/*
 * Links a hardness slider to the sticker fragment's eraser and its circle preview. While the thumb
 * is held the preview circle is shown. Each progress change sets the eraser and preview hardness
 * and saves it under the key hardness, and release hides the preview.
 */
package app.editor.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public class StickerHardnessListener implements SeekBar.OnSeekBarChangeListener {

    public final StickerFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        FragmentActivity activity = this.fragment.getActivity();

        // The preferences file is "setting".
        SharedPreferences sharedPreferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.commit();
        this.fragment.eraserView.setHardnessEraser(progress);
        this.fragment.circleSizePaint.setHardness(progress);

        editor.putInt("hardness", progress);
        // commit writes synchronously, so every progress step writes the preferences file on the
        // calling thread.
        editor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.fragment.circleSizePaint.setShow(true);
        // The preview takes the eraser's current hardness before dragging starts, but only when an
        // eraser view exists.
        if (this.fragment.eraserView != null) {
            this.fragment.circleSizePaint.setHardness(this.fragment.eraserView.getHardness());
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.circleSizePaint.setShow(false);
    }

    public StickerHardnessListener(StickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
