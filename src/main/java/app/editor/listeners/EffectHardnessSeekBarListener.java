/*
 * Pushes slider moves into the effect view's hardness, converting raw progress through the
 * fragment's scaleProgress with the range 0 to 100.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public class EffectHardnessSeekBarListener extends SeekBarCallback {

    public final EffectFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, so setting the bar from code does not push a value back into the
        // effect view.
        if (fromUser) {
            this.fragment.effectView.setHardness(this.fragment.scaleProgress(progress, 0.0F, 100.0F));
        }

    }

    public EffectHardnessSeekBarListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
