package app.editor.listeners;

import android.widget.SeekBar;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class BorderInnerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public BorderInnerSeekListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user drags apply. The count label shows the raw progress with an empty prefix.
        if (z) {
            this.fragment.borderView.setInner(i);
            ViewHelper.setTextWithSuffix(i, "", this.fragment.tvInnerCount);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
