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
		// The layer shows again as it was; its erasing is dropped with the eraser view.
		this.fragment.stickerView.active = true;
		this.fragment.stickerView.setBitmapAlpha(this.fragment.eraserView.getBitmapAlpha());
		this.fragment.stickerContainer.removeView(this.fragment.eraserView);
	}
}
