/*
 * Lowers a seek bar by 2 per click and does nothing at 0. From 1 the target is -1, which SeekBar
 * clamps to its minimum.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;

public final class SpacingDecreaseClickListener implements View.OnClickListener {
    public final SeekBar seekBar;

    public SpacingDecreaseClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        SeekBar seekBar = this.seekBar;
        int progress = seekBar.getProgress();
        if (progress != 0) {
            seekBar.setProgress(progress - 2);
        }
    }
}
