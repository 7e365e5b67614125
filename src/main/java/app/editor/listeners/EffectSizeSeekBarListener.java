/*
 * Maps user slider moves onto the effect view's focal size through the fragment's scaleProgress
 * with bounds 1 to 300. Changes made from code are ignored.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public class EffectSizeSeekBarListener extends SeekBarCallback {

    public final EffectFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            this.fragment.effectView.setSizeFocal(this.fragment.scaleProgress(progress, 1.0F, 300.0F));
        }

    }

    public EffectSizeSeekBarListener(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
