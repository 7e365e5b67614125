package app.editor.listeners;

import android.widget.SeekBar;

/**
 * Mirrors the progress in primaryCount and forwards it to the owner's listener on every change,
 * including changes made in code. Release is reported on stop.
 */
public class PrimarySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    public final EraserOptionsFragment owner;
    
    public PrimarySeekBarListener(EraserOptionsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.primaryCount.setText(String.valueOf(progress));
        owner.listener.onPrimaryProgress(progress);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.listener.onPrimaryRelease();
    }
}
