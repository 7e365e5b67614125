/*
 * Sets the effect view's blur focal value from a seek bar, passing 0 and 0.002 as the bounds to
 * the fragment's scaleProgress.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public class BlurFocalSeekBarListener extends SeekBarCallback {
   public final EffectFragment fragment;

   public BlurFocalSeekBarListener(EffectFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Programmatic setProgress calls are ignored, so setting the bar's position in code does not
      // push a value into the effect view.
      if(fromUser) {
         this.fragment.effectView.setBlurFocal(this.fragment.scaleProgress(progress, 0.0F, 0.002F));
      }

   }
}
