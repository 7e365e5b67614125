package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

/**
 * Brush tool size slider: progress 0..100 is a tip of 10..128 px; the tips are rebuilt at the end
 * of the drag.
 */
public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BrushFragment fragment;

    public BrushSizeSeekListener(BrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.fragment.brushSize = 10 + 118 * progress / 100;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.selectBrush(BrushFragment.selectedBrush);
        this.fragment.brushView.setListBrush(this.fragment.brushBitmaps);
    }
}
