/*
 * Links a seek bar to the eraser size and a circle preview. Touch start shows the circle at the
 * eraser's size and hardness, each change resizes both, and release hides the circle.
 */
package app.editor.listeners;

import android.widget.SeekBar;

public class EraserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    
    public final OverlayFragment owner;
    
    public EraserSeekBarListener(OverlayFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code resizes the eraser too.
        owner.circleSizeView.setSize(progress);
        owner.eraserView.setSizeEraser(progress);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.circleSizeView.setShow(true);
        owner.circleSizeView.setSize(owner.eraserView.getSizeEraser());
        owner.circleSizeView.setHardness(owner.eraserView.getHardness());
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.circleSizeView.setShow(false);
    }
}
