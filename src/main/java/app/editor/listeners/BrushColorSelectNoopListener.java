/*
 * Provides one shared instance that ignores each color chosen on the wheel; it only reads the
 * brush fragment's static color and discards it.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushColorSelectNoopListener implements com.flask.colorpicker.OnColorSelectedListener {
	public static final BrushColorSelectNoopListener INSTANCE = new BrushColorSelectNoopListener();

	@Override
	public final void onColorSelected(int selectedColor) {
		int color = BrushFragment.selectedColor;
	}
}
