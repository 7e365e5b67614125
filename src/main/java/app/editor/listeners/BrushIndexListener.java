package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushIndexListener implements f.f.a.e_2 {
	/**
	 * Single shared instance, since the listener holds no per-dialog state.
	 */
	public static final BrushIndexListener INSTANCE = new BrushIndexListener();

	@Override
	public final void a(int index) {
		int color = BrushFragment.selectedColor;
	}
}
