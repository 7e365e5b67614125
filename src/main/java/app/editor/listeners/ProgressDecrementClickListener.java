/*
 * Lowers a seek bar's progress by 2 on each click.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class ProgressDecrementClickListener implements View.OnClickListener {
   public final SeekBar seekBar;

   public ProgressDecrementClickListener(SeekBar seekBar) {
      this.seekBar = seekBar;
   }

   @Override
   public final void onClick(View view) {
     SeekBar seekBar = this.seekBar;
     int progress = seekBar.getProgress();
      // At 0 the click does nothing; otherwise, for example, 10 becomes 8.
      if (progress != 0) {
         progress -= 2;
         seekBar.setProgress(progress);
      }

   }
}
