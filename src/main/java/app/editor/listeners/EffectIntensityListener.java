/*
 * Sets the effect view's intensity from user drags only, on a scale of 0 to 1.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.editor.views.effect.EffectView;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

/**
 * Adjusts the effect intensity when the user drags the slider.
 */
public class EffectIntensityListener extends SeekBarCallback {
    public final EffectFragment fragment;

    public EffectIntensityListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            EffectFragment self = this.fragment;
            EffectView view = self.effectView;
            // intensity is a plain field, so nothing repaints until redraw is called, and redraw
            // must come after the write to see the new value.
            view.intensity = self.scaleProgress(progress, 0.0F, 1.0F);
            view.redraw();
        }
    }
}
