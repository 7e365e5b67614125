/*
 * Turns user drags of the angle slider into the effect view's angle motion and ignores progress
 * set from code.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import app.editor.views.effect.EffectView;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

/**
 * Sets the angle motion for the live effect preview based on the slider position.
 */
public class EffectAngleSeekBarListener extends SeekBarCallback {
    public final EffectFragment fragment;

    public EffectAngleSeekBarListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            EffectFragment self = this.fragment;
            EffectView view = self.effectView;
            // The top of the range is half the view's current distance motion, read at each
            // change; a distance of 200 caps the angle at 100.
            view.setAngleMotion(self.scaleProgress(progress, 0.0F, view.getDistanceMotion() / 2.0F));
        }
    }
}
