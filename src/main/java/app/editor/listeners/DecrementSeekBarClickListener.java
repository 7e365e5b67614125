/*
 * Steps a SeekBar down by two on each click, for a minus button next to a slider.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class DecrementSeekBarClickListener implements View.OnClickListener {

    public final SeekBar seekBar;

    @Override
    public final void onClick(View it) {
        int progressPercent = this.seekBar.getProgress();
        // At 0 nothing happens. From 10 the bar moves to 8, and from 1 the request of -1 is
        // clamped by SeekBar into its range.
        if (progressPercent != 0) {
            progressPercent -= 2;
            this.seekBar.setProgress(progressPercent);
        }
    }

    public DecrementSeekBarClickListener(SeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

}
