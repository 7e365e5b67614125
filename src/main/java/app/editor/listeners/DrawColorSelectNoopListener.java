/*
 * Provides one shared instance that ignores each color chosen on the wheel; it only reads the draw
 * fragment's static color and discards it.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawColorSelectNoopListener implements com.flask.colorpicker.OnColorSelectedListener {
	public static final DrawColorSelectNoopListener INSTANCE = new DrawColorSelectNoopListener();

	@Override
	public final void onColorSelected(int selectedColor) {
		int color = DrawImageFragment.selectedColor;
	}
}
