/*
 * Task that, when run, calls selectEffect(0) on the effect fragment it reaches through the given
 * LoadCallback, picking position 0.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class EffectSelectRunnable implements Runnable {
    public final EffectFragment.LoadCallback holder;

    @Override
    public final void run() {
        this.holder.effectFragment.selectEffect(0);
    }

    public EffectSelectRunnable(EffectFragment.LoadCallback holder) {
        this.holder = holder;
    }
}
