/*
 * Routes a click into the text fragment's selectTab. The listener keeps no state beyond the
 * fragment reference.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextColorTabClickListener implements View.OnClickListener {
	/**
	 * Set once in the constructor, so every click targets the same fragment.
	 */
	public final TextFragment fragment;

	public TextColorTabClickListener(TextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// Always selects tab index 2, whatever view was clicked.
		this.fragment.selectTab(2);
	}
}
