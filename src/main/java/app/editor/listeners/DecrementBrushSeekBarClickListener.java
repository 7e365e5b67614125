package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

/**
 * Steps a seek bar down by 2 per click. The shape dialog uses it for opacity.
 */
public final class DecrementBrushSeekBarClickListener implements View.OnClickListener {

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

    public DecrementBrushSeekBarClickListener(SeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

}
