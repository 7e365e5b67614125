package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

public class TextSpacingSeekListener extends SeekBarCallback {
    public final TextFragment fragment;

    public TextSpacingSeekListener(TextFragment textFragment) {
        super();
        this.fragment = textFragment;
    }

    @Override
    public void onSeekChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Spacing follows every change, including ones from code, with bounds 0 and 20 passed to
        // fromPercent. A null selected sticker throws.
        this.fragment.selectedSticker.getTextData().spacing = this.fragment.fromPercent(progress, 0.0f, 20.0f);
        this.fragment.selectedSticker.invalidate();
    }
}
