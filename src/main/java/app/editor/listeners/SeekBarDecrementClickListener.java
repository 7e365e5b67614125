/*
 * Click handler that lowers a SeekBar's progress by 2 on each click, unless it already reads
 * exactly 0.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarDecrementClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    @Override
    public final void onClick(View view) {
        SeekBar seekBar = this.seekBar;
        int i = seekBar.getProgress();
        // Only an exact 0 stops the step; from 1 it asks for -1, which SeekBar clamps to its
        // minimum.
        if (i != 0) {
            seekBar.setProgress(i - 2);
        }
    }

    public SeekBarDecrementClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
