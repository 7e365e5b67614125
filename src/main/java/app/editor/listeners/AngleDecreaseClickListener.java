/*
 * Lowers a seek bar's progress by 2 on each click.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class AngleDecreaseClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    @Override
    public void onClick(View view) {
        int progress = this.seekBar.getProgress();
        // At 0 the click does nothing. From 1 the call asks for -1, which SeekBar clamps to its
        // minimum.
        if (progress != 0) {
            this.seekBar.setProgress(progress - 2);
        }
    }

    public AngleDecreaseClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
