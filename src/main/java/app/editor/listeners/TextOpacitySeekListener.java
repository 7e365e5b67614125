/*
 * Writes the slider's progress into the selected text sticker's opacity and redraws it. With no
 * sticker selected, moves are ignored, and touch start and stop do nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public class TextOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public TextOpacitySeekListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.fragment.selectedSticker != null) {
            // Progress is passed unscaled. Only invalidate follows, without the updateLayout call
            // that the spacing and blur listeners make.
            this.fragment.selectedSticker.getTextData().setOpacity(progress);
            this.fragment.selectedSticker.invalidate();
        }
    }
}
