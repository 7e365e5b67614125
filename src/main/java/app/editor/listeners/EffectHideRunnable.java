/*
 * Task that hides the effect fragment's rcvMenu with GONE, so the menu also gives up its layout
 * space; it is built to be posted and run later.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class EffectHideRunnable implements Runnable {
    public final EffectFragment fragment;

    @Override
    public final void run() {
        this.fragment.rcvMenu.setVisibility(View.GONE);
    }

    public EffectHideRunnable(EffectFragment effectFragment) {
        this.fragment = effectFragment;
    }
}
