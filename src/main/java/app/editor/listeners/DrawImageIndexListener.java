package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageIndexListener implements com.flask.colorpicker.OnColorSelectedListener {
	/**
	 * Single shared instance, since the listener holds no per-dialog state.
	 */
	public static final DrawImageIndexListener INSTANCE = new DrawImageIndexListener();

	@Override
	public final void onColorSelected(int selectedColor) {
		int color = DrawImageFragment.selectedColor;
	}
}
