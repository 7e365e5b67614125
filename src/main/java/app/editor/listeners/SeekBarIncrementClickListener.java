/*
 * Each click raises the bar by 2 unless progress is exactly 100. From 99 it requests 101, which
 * SeekBar clamps to its max.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarIncrementClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    public SeekBarIncrementClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        SeekBar seekBar = this.seekBar;
        if (seekBar.getProgress() != 100) {
            seekBar.setProgress(seekBar.getProgress() + 2);
        }
    }
}
