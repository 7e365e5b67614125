/*
 * On a click, asks the draw fragment to pick a brush color and passes it a callback built from
 * that fragment and the listener's image button.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.ImageButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class BrushColorButtonClickListener implements View.OnClickListener {
	public final DrawImageFragment fragment;
	public final ImageButton button;

	public BrushColorButtonClickListener(DrawImageFragment fragment, ImageButton button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		DrawImageFragment drawFragment = this.fragment;
		ImageButton imageButton = this.button;
		// The button goes into the callback, so the callback can reach it when a color comes back;
		// this listener keeps no result.
		drawFragment.pickBrushColor(new BrushColorPickCallback(drawFragment, imageButton));
	}
}
