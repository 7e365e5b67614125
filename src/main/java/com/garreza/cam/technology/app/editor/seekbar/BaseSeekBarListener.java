package com.garreza.cam.technology.app.editor.seekbar;

import android.widget.SeekBar;

/**
 * Seek bar listener base of the effect controls: subclasses handle onProgressChanged; start and
 * stop of a drag are ignored.
 */
public abstract class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
