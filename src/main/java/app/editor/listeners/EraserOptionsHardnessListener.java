package app.editor.listeners;

import android.widget.SeekBar;

/**
 * Mirrors the progress in hardnessCount and forwards it to the owner's listener on every change,
 * including changes made in code. Release is reported on stop as onDone (the brush preview goes).
 */
public class EraserOptionsHardnessListener implements SeekBar.OnSeekBarChangeListener {
    
    public final EraserOptionsFragment owner;
    
    public EraserOptionsHardnessListener(EraserOptionsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.hardnessCount.setText(String.valueOf(progress));
        owner.listener.onHardnessChanged(progress);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.listener.onDone();
    }
}
