/*
 * Click handler that raises a SeekBar's progress by 2 on each click, unless it already reads
 * exactly 100.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class AngleIncreaseClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    @Override
    public final void onClick(View view) {
        SeekBar seekBar = this.seekBar;
        int val = seekBar.getProgress();
        // Only an exact 100 stops the step; from 99 it asks for 101, which SeekBar clamps to its
        // max.
        if (val != 100) {
            seekBar.setProgress(val + 2);
        }
    }

    public AngleIncreaseClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
