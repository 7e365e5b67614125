/*
 * Nudges a seek bar upward on each click, and the bar's own change listener then sees the new
 * progress.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SizeIncreaseClickListener implements View.OnClickListener {
   public final SeekBar seekBar;

   public SizeIncreaseClickListener(SeekBar seekBar) {
      this.seekBar = seekBar;
   }

   @Override
   public final void onClick(View view) {
      SeekBar seekBar = this.seekBar;
      int progress = seekBar.getProgress();
      // Each press raises progress by 2. Nothing happens once progress is already 100.
      if (progress != 100) {
         // From 99 this asks for 101, which SeekBar clamps to its max, so a bar with max 100 stops
         // there.
         progress += 2;
         seekBar.setProgress(progress);
      }

   }
}
