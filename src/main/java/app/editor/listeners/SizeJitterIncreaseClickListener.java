package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SizeJitterIncreaseClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    @Override
    public final void onClick(View view) {
        SeekBar seekBar2 = this.seekBar;
        // Steps by 2 unless progress is exactly 100. From 99 it requests 101, which SeekBar clamps
        // to its max.
        if (seekBar2.getProgress() != 100) {
            seekBar2.setProgress(seekBar2.getProgress() + 2);
        }
    }

    public SizeJitterIncreaseClickListener(SeekBar seekBar2) {
        this.seekBar = seekBar2;
    }
}
