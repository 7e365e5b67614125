/*
 * Drives the draw tool's eraser hardness from a seek bar. Each change sets the draw view's
 * hardness, a " %" label and a preview circle. Touching the bar shows the circle with the draw
 * view's current hardness and size, and releasing hides it.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.ads.helper.ViewHelper;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class EraserHardnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final DrawImageFragment fragment;

   public EraserHardnessSeekBarListener(DrawImageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // The raw progress is used unchanged, so progress 40 gives hardness 40 in the view, the
      // label and the preview circle.
      this.fragment.drawView.setHardnessEraser(progress);
      ViewHelper.setTextWithSuffix(progress, " %", this.fragment.tvAmountHardness);
      this.fragment.circleSizePaint.setHardness(progress);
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
