/*
 * Hides the effect fragment's menu list when run, using GONE so the list also gives up its layout
 * space.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class HideMenuRunnable implements Runnable {
    public final EffectFragment fragment;

    public HideMenuRunnable(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.rcvMenu.setVisibility(View.GONE);
    }
}
