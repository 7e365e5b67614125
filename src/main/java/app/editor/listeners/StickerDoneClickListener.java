/*
 * Finishes sticker editing. It turns on border drawing and redraws the sticker view, shows the
 * shop button again, resets and refreshes the presenter's view, and saves the sticker's current
 * bitmap alpha in that view.
 */
package app.editor.listeners;

import android.view.View;

import stretch.view.StickerView;
import com.garreza.cam.technology.app.editor.core.sticker.StickerPresenter;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerDoneClickListener implements View.OnClickListener {
	public final StickerFragment fragment;

	public StickerDoneClickListener(StickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		StickerFragment sticker = this.fragment;
		StickerView stickerView = sticker.stickerView;
		stickerView.drawBorder = true;
		stickerView.invalidate();
		sticker.btnShopSticker.setVisibility(View.VISIBLE);
		// The reset, the refresh and the alpha save act on the presenter's view cast to
		// StickerFragment, not on this listener's own fragment field.
		StickerPresenter presenter = sticker.presenter;
		((StickerFragment) presenter.view).resetOptions();
		((StickerFragment) presenter.view).refreshViews();
		sticker = (StickerFragment) presenter.view;
		sticker.stickerAlpha = sticker.stickerView.getBitmapAlpha();
	}
}
