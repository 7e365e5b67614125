/*
 * A SeekBarHandler subclass that stores the EffectFragment it serves; its own body adds no
 * behavior.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarHandler;

public class EffectFragmentItem extends SeekBarHandler {
    public final EffectFragment fragment;

    public EffectFragmentItem(EffectFragment effectFragment) {
        super();
        this.fragment = effectFragment;
    }
}
