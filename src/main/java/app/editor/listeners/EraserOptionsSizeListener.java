package app.editor.listeners;

import android.widget.SeekBar;

/**
 * Mirrors the progress in sizeCount and forwards it to the owner's listener on every change,
 * including changes made in code.
 */
public class EraserOptionsSizeListener implements SeekBar.OnSeekBarChangeListener {
    
    public final EraserOptionsFragment owner;
    
    public EraserOptionsSizeListener(EraserOptionsFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.sizeCount.setText(String.valueOf(progress));
        owner.listener.onSizeChanged(progress);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
