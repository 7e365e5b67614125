/*
 * When run, makes the effect fragment select its category at index 0.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class EffectDelayedRunnable implements Runnable {
	public final EffectFragment fragment;

	public EffectDelayedRunnable(EffectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.selectCategory(0);
	}
}
