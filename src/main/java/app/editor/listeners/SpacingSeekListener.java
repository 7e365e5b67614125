/*
 * Maps slider progress through mapProgress to a spacing between the bounds 10 and 200, truncated
 * to int, then resets the brush preview and applies it. Unlike the jitter and opacity sliders, the
 * label shows this mapped spacing, not the raw progress.
 */
package app.editor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class SpacingSeekListener extends com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback {

    public final DrawImageFragment fragment;
    public final TextView valueText;

    public SpacingSeekListener(DrawImageFragment fragment, TextView tvSpacing) {
        this.fragment = fragment;
        valueText = tvSpacing;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int spacing = (int) fragment.mapProgress(progress, 10.0F, 200.0F);
        fragment.brushPreview.reset();
        fragment.brushPreview.setPercentSpacing(spacing);
        ViewHelper.setTextWithSuffix(spacing, " %", valueText);
    }
}
