package app.editor.listeners;

import android.widget.SeekBar;

import app.editor.feature.text.sticker.TextData;
import app.editor.feature.text.sticker.TextStickerView;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public class TextOpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final TextFragment fragment;

   public TextOpacitySeekBarListener(TextFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean
           fromUser) {
     TextStickerView sticker = this.fragment.selectedSticker;
      // With no sticker selected, the change is ignored.
      if(sticker != null) {
        TextData textData = sticker.getTextData();
         float alpha = f.b.a.a.a.S(progress, 50.0F, 100.0F, 0.0F);
         // opacity keeps the truncated int and opacityLevel the unrounded float, both taken from
         // the same value.
         textData.opacity = (int)alpha;
         textData.opacityLevel = alpha;
         // Only a redraw is requested here, with no updateLayout call.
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
