/*
 * Feeds a seek bar's progress into the overlay's bitmap view as alpha: each change is scaled by
 * ViewHelper.computeScaledOffset and passed to setBitmapAlpha. Changes are ignored while the
 * overlay has no view, and touch start and stop do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;
import app.ads.helper.ViewHelper;

public class BitmapAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final OverlayFragment editor;

   public BitmapAlphaSeekBarListener(OverlayFragment editor) {
      this.editor = editor;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean
           fromUser) {
     BitmapAlphaView alphaView = this.editor.stickerView;
      if(alphaView != null) {
         float alpha = ViewHelper.computeScaledOffset(progress, 255.0F, 100.0F, 0.0F);
         alphaView.setBitmapAlpha((int)alpha);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
