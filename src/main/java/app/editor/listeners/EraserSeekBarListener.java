package app.editor.listeners;

import android.widget.SeekBar;

public class EraserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    public final ButtonPanel owner;
    
    public EraserSeekBarListener(ButtonPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for changes made in code too, so the eraser size always follows the bar.
        owner.brushPreview.setSize(progress);
        owner.eraserTool.setSizeEraser(progress);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The preview is seeded with the eraser's current size and hardness before any change
        // arrives, then hidden again on release.
        owner.brushPreview.setShow(true);
        owner.brushPreview.setSize(owner.eraserTool.getSizeEraser());
        owner.brushPreview.setHardness(owner.eraserTool.getHardness());
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.brushPreview.setShow(false);
    }
}
