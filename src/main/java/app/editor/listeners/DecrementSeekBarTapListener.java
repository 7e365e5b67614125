package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

/**
 * Steps a seek bar down by 2 per tap.
 */
public final class DecrementSeekBarTapListener implements View.OnClickListener {

    public final SeekBar seekBar;

    @Override
    public final void onClick(View it) {
        int opacityProgress = this.seekBar.getProgress();
        // At zero nothing happens. From 1 it asks for -1, which SeekBar clamps to its minimum.
        if (opacityProgress != 0) {
            opacityProgress -= 2;
            this.seekBar.setProgress(opacityProgress);
        }
    }

    public DecrementSeekBarTapListener(SeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

}
