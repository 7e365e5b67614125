/*
 * Opens the sticker opacity panel. It resets the options, shows the transparency row with its seek
 * bar set to the sticker's bitmap alpha, hides the done and shop buttons, and saves that alpha.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerOpacityClickListener implements View.OnClickListener {
	public final StickerFragment fragment;

	public StickerOpacityClickListener(StickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		StickerFragment sticker = (StickerFragment) this.fragment.presenter.view;
		sticker.resetOptions();
		sticker.llOptionTransparent.setVisibility(View.VISIBLE);
		// The bar starts at the sticker's current alpha, so the panel opens showing the value in
		// use.
		sticker.skbStickerOpacity.setProgress(sticker.stickerView.getBitmapAlpha());
		sticker.buttonDone.setVisibility(View.INVISIBLE);
		sticker.stickerAlpha = sticker.stickerView.getBitmapAlpha();
		sticker.btnShopSticker.setVisibility(View.INVISIBLE);
	}
}
