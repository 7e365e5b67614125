package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Sets the edit flag of the currently selected sticker,
 * shows the shop button, and asks the sticker panel to refresh.
 */
public final class StickerShopClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public StickerShopClickListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StickerFragment self = this.fragment;
        // Needs a selected sticker; with none, this access throws. The flag is set before
        // invalidate so the redraw sees it.
        self.stickerView.canEdit = true;
        self.stickerView.invalidate();
        self.btnShopSticker.setVisibility(View.VISIBLE);
        self.stickerPanel.refresh();
    }
}
