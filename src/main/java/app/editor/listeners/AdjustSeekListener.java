/*
 * Stores user slider moves into the adjust fragment's value for the selected adjustment, shows the
 * number in the fragment's counter, and renders a new preview. Changes with fromUser false, such
 * as those from setProgress, are ignored entirely, so they neither overwrite a stored value nor
 * trigger a render.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.AdjustFragment;

public class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public final AdjustFragment fragment;

    public AdjustSeekListener(AdjustFragment adjustFragment) {
        this.fragment = adjustFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Indices 0 to 7 each write their own slot of adjustValues. Any other selectedIndex
            // stores nothing, but the label and preview below still update.
            switch (this.fragment.selectedIndex) {
                case 0:
                    this.fragment.adjustValues[0] = progress;
                    break;
                case 1:
                    this.fragment.adjustValues[1] = progress;
                    break;
                case 2:
                    this.fragment.adjustValues[2] = progress;
                    break;
                case 3:
                    this.fragment.adjustValues[3] = progress;
                    break;
                case 4:
                    this.fragment.adjustValues[4] = progress;
                    break;
                case 5:
                    this.fragment.adjustValues[5] = progress;
                    break;
                case 6:
                    this.fragment.adjustValues[6] = progress;
                    break;
                case 7:
                    this.fragment.adjustValues[7] = progress;
                    break;
            }
            ViewHelper.setTextWithSuffix(progress, "", this.fragment.tvCount);
            // renderPreview runs on every user change with no throttling, so a fast drag renders
            // once per progress step.
            fragment.preview.setImageBitmap(this.fragment.renderPreview());
        }
    }
}
