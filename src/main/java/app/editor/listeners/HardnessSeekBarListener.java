/*
 * Ties a seek bar to the overlay eraser's hardness and a preview circle, setting the same progress
 * value on both. Touching the bar shows the circle with the eraser view's current size and
 * hardness, and releasing hides it.
 */
package app.editor.listeners;

import android.widget.SeekBar;

public class HardnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final OverlayFragment editor;

   public HardnessSeekBarListener(OverlayFragment editor) {
      this.editor = editor;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      OverlayFragment editor = this.editor;
      editor.circleSizeView.setHardness(progress);
      this.editor.eraserView.setHardnessEraser(progress);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      this.editor.circleSizeView.setShow(true);
      OverlayFragment editor = this.editor;
      editor.circleSizeView.setSize(this.editor.eraserView.getSizeEraser());
      editor = this.editor;
      editor.circleSizeView.setHardness(this.editor.eraserView.getHardness());
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      this.editor.circleSizeView.setShow(false);
   }
}
