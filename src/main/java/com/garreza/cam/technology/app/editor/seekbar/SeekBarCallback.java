package com.garreza.cam.technology.app.editor.seekbar;

import android.widget.SeekBar;

/**
 * Seek bar listener base: subclasses handle onProgressChanged; start and stop of a drag are
 * ignored.
 */
public abstract class SeekBarCallback implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
