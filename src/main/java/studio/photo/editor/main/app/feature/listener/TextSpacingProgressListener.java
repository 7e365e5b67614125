package studio.photo.editor.main.app.feature.listener;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Letter spacing slider: 0..100 maps to 0..1 em on the selected text's paint.
 */
public class TextSpacingProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public TextSpacingProgressListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && this.fragment.selectedSticker != null) {
            this.fragment.selectedSticker.getTextData().paint.setLetterSpacing(this.fragment.fromPercent(progress, 0.0f, 1.0f));
            this.fragment.selectedSticker.updateLayout();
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
