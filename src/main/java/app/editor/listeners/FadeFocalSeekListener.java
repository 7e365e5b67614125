/*
 * Maps user drags of a SeekBar onto the effect view's fade focal value, converted by the
 * fragment's scaleProgress with bounds 0 and 255.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public class FadeFocalSeekListener extends SeekBarCallback {
    public final EffectFragment fragment;

    public FadeFocalSeekListener(EffectFragment effectFragment) {
        this.fragment = effectFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code are ignored, so setting the bar in code leaves the effect
        // unchanged.
        if (fromUser) {
            this.fragment.effectView.setFadeFocal(this.fragment.scaleProgress(progress, 0.0f, 255.0f));
        }
    }
}
