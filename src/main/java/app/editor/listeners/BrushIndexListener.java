package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushIndexListener implements com.flask.colorpicker.OnColorSelectedListener {
	/**
	 * Single shared instance, since the listener holds no per-dialog state.
	 */
	public static final BrushIndexListener INSTANCE = new BrushIndexListener();

	@Override
	public final void onColorSelected(int selectedColor) {
		int color = BrushFragment.selectedColor;
	}
}
