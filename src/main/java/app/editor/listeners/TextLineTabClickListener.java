/*
 * Routes a click into the stored text fragment's selectTab. The listener keeps no state beyond
 * that reference.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextLineTabClickListener implements View.OnClickListener {
	/**
	 * Set once in the constructor, so every click targets the same fragment.
	 */
	public final TextFragment fragment;

	public TextLineTabClickListener(TextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Always selects tab index 7, whatever view was clicked.
		this.fragment.selectTab(7);
	}
}
