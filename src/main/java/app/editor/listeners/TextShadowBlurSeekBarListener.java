/*
 * Maps the shadow blur slider onto the selected text sticker's shadowRadius, then lays the sticker
 * out again and redraws it. Touch start and stop are unused, so the radius updates on every step,
 * including changes made from code.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import studio.photo.editor.main.app.feature.ui.text.sticker.TextData;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public class TextShadowBlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final TextFragment fragment;

   public TextShadowBlurSeekBarListener(TextFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean
           fromUser) {
     // The field is read once into a local for the null check. The calls further down read the
     // field again.
     TextStickerView sticker = this.fragment.selectedSticker;
      // With no sticker selected, the change is ignored.
      if(sticker != null) {
        TextData textData = sticker.getTextData();
         // The shadow blur slider maps 0..100 onto a radius of 0..50.
         float radius = ViewHelper.computeScaledOffset(progress, 50.0F, 100.0F, 0.0F);
         // The radius is stored on this sticker's text data, so it stays with that sticker when
         // another one is selected.
         textData.shadowRadius = radius;
         // updateLayout runs before invalidate so that the redraw uses the new radius.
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
