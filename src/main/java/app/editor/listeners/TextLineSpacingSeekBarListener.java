/*
 * Sets the selected text sticker's line spacing from a seek bar through fromPercent, then
 * refreshes its layout and redraws it. Nothing happens while no sticker is selected, and touch
 * start and stop do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public class TextLineSpacingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final TextFragment fragment;

   public TextLineSpacingSeekBarListener(TextFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      TextStickerView sticker = this.fragment.selectedSticker;
      if(sticker != null) {
         // Progress sets the line spacing, from -30 to 100.
         sticker.getTextData().lineSpacing = this.fragment.fromPercent(progress, -30.0F, 100.0F);
         // updateLayout runs before invalidate, so the redraw is requested after the layout
         // update.
         this.fragment.selectedSticker.updateLayout();
         this.fragment.selectedSticker.invalidate();
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
