package com.garreza.cam.technology.app.editor.seekbar;

import android.widget.SeekBar;

/**
 * Seek bar listener that does nothing; subclasses override only what they need.
 */
public class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
