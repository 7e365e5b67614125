package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

public class TextStrokeWidthSeekListener extends SeekBarCallback {
    public final TextFragment fragment;

    public TextStrokeWidthSeekListener(TextFragment textFragment) {
        super();
        this.fragment = textFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stroke width follows every change, including ones from code, with bounds 0 and 20
        // passed to fromPercent. With no selected sticker nothing happens.
        if (this.fragment.selectedSticker != null) {
            this.fragment.selectedSticker.getTextData().amount = this.fragment.fromPercent(progress, 0.0f, 20.0f);
            this.fragment.selectedSticker.updateLayout();
            this.fragment.selectedSticker.invalidate();
        }
    }
}
