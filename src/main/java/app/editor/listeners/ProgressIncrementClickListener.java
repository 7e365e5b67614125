package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

/**
 * Raises the seek bar's progress by two on each tap unless it is already at 100.
 */
public final class ProgressIncrementClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    public ProgressIncrementClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        SeekBar bar = this.seekBar;
        int progress = bar.getProgress();
        // Each tap adds 2, so a bar at 98 reaches 100 and the next tap does nothing.
        if (progress != 100) {
            bar.setProgress(progress + 2);
        }
    }
}
