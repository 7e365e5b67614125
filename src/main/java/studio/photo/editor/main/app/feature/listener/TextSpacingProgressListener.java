/*
 * Seek-bar listener that sets the letter spacing of the text fragment's selected sticker from the
 * bar's progress and then redraws that sticker.
 */
package studio.photo.editor.main.app.feature.listener;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public class TextSpacingProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final TextFragment fragment;

    public TextSpacingProgressListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no sticker selected, moving the bar changes nothing.
        if (this.fragment.selectedSticker != null) {
            // fromPercent is given the range 0 to 1, and Paint reads letter spacing in ems of the
            // text size.
            this.fragment.selectedSticker.getTextData().paint.setLetterSpacing(this.fragment.fromPercent(progress, 0.0f, 1.0f));
            // Changing the paint alone does not repaint the view.
            this.fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
