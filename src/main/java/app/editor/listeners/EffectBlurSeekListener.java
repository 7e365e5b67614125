/*
 * Turns user moves of a seek bar into the EffectFragment view's blur radius, scaled by the
 * fragment's scaleProgress with bounds 0 and 0.1.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

public class EffectBlurSeekListener extends SeekBarCallback {
    public final EffectFragment fragment;

    public EffectBlurSeekListener(EffectFragment effectFragment) {
        super();
        this.fragment = effectFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so programmatic updates of the bar leave the blur
        // unchanged.
        if (fromUser) {
            this.fragment.effectView.setValueBlurRadius(this.fragment.scaleProgress(progress, 0.0f, 0.1f));
        }
    }
}
