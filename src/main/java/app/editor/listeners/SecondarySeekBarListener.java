package app.editor.listeners;

import android.widget.SeekBar;

/**
 * Mirrors the progress in secondaryCount and forwards it to the owner's listener on every change,
 * including changes made in code. Release is reported on stop.
 */
public class SecondarySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    public final EraserOptionsFragment owner;
    
    public SecondarySeekBarListener(EraserOptionsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.secondaryCount.setText(String.valueOf(progress));
        owner.listener.onSecondaryProgress(progress);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.listener.onSecondaryRelease();
    }
}
