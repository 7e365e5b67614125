/*
 * Resets the brush preview and then sets its size jitter range from the slider; the label shows
 * the raw progress as a percent.
 */
package app.editor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class SizeJitterSeekListener extends com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback {

    public final DrawImageFragment fragment;
    public final TextView valueText;

    public SizeJitterSeekListener(DrawImageFragment fragment, TextView tvJitter) {
        this.fragment = fragment;
        valueText = tvJitter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ViewHelper.setTextWithSuffix(progress, " %", valueText);
        fragment.brushPreview.reset();
        // The bounds are passed high to low, 1.0 then 0.3, unlike the spacing and opacity sliders.
        // The mapped float is used as is, without an int cast.
        float rangeSize = fragment.mapProgress(progress, 1.0f, 0.3f);
        fragment.brushPreview.setRangeSizeJitter(rangeSize);
    }
}
