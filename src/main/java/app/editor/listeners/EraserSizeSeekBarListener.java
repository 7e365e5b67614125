/*
 * Drives the draw tool's eraser size from a seek bar, keeping the draw view, a " px" label and a
 * preview circle on the same value. Touch start shows the circle with the view's current hardness
 * and size, and touch end hides it.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.ads.helper.ViewHelper;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class EraserSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final DrawImageFragment fragment;

   public EraserSizeSeekBarListener(DrawImageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress is mapped with bounds 1 and 128, and the float result is truncated toward zero,
      // so all three consumers get the same whole pixel size.
      int size = (int)this.fragment.mapProgress(progress, 1.0F, 128.0F);
      this.fragment.drawView.setSizeEraser(size);
      ViewHelper.setTextWithSuffix(size, " px", this.fragment.tvAmount);
      this.fragment.circleSizePaint.setSize(size);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
      this.fragment.circleSizePaint.setShow(true);
      this.fragment.circleSizePaint.setHardness(this.fragment.drawView.getHardnessEraser());
      this.fragment.circleSizePaint.setSize((int)this.fragment.drawView.getSizeEraser());
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      this.fragment.circleSizePaint.setShow(false);
   }
}
