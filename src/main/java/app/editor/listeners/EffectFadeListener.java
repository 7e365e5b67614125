/*
 * Seek bar callback that maps the effect fragment's slider progress into the 0 to 255 range
 * through scaleProgress and sets the result as the effect view's fade focal value.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public class EffectFadeListener extends SeekBarCallback {
    public final EffectFragment fragment;

    public EffectFadeListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EffectFragment effectFragment = this.fragment;
        float fadeValue = effectFragment.scaleProgress(progress, 0.0f, 255.0f);
        effectFragment.effectView.setFadeFocal(fadeValue);
    }
}
