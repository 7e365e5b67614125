package app.editor.listeners;

import android.view.View;

public final class ImageHideClickListener implements View.OnClickListener {
	public final ButtonPanel fragment;

	public ImageHideClickListener(ButtonPanel fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// INVISIBLE rather than GONE, so the preview keeps its layout space.
		this.fragment.eraserEditLayout.setVisibility(View.INVISIBLE);
	}
}
