/*
 * Task that, when run, calls resetEffect(0) on the effect fragment it reaches through the given
 * LoadCallback holder.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class EffectResetRunnable implements Runnable {
    public final EffectFragment.LoadCallback holder;

    @Override
    public final void run() {
        this.holder.effectFragment.resetEffect(0);
    }

    public EffectResetRunnable(EffectFragment.LoadCallback holder) {
        this.holder = holder;
    }
}
