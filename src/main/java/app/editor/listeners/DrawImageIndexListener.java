package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageIndexListener implements f.f.a.e_2 {
	/**
	 * Single shared instance, since the listener holds no per-dialog state.
	 */
	public static final DrawImageIndexListener INSTANCE = new DrawImageIndexListener();

	@Override
	public final void a(int index) {
		int color = DrawImageFragment.selectedColor;
	}
}
