/*
 * Raises a seek bar's progress by 2 on each click, unless it already sits at exactly 100.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SizeJitterIncreaseClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    @Override
    public final void onClick(View view) {
        SeekBar seekBar = this.seekBar;
        // From 99 the step asks for 101, which SeekBar clamps to its max.
        if (seekBar.getProgress() != 100) {
            seekBar.setProgress(seekBar.getProgress() + 2);
        }
    }

    public SizeJitterIncreaseClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
