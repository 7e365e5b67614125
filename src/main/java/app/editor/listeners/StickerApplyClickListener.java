package app.editor.listeners;

import android.view.View;

import stretch.view.StickerView;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerApplyClickListener implements View.OnClickListener {
    public final StickerFragment fragment;
    @Override
    public final void onClick(View view) {
        StickerFragment stickerFragment = this.fragment;
        stickerFragment.btnShopSticker.setVisibility(View.VISIBLE);
        StickerView stickerView = stickerFragment.stickerView;
        // Controls are hidden and the sticker view redrawn before the bottom layout closes and the
        // sticker is applied. After a tap beside the stickers none is selected.
        if (stickerView != null) {
            stickerView.hideControls = true;
            stickerView.invalidate();
        }
        stickerFragment.hideBottomLayout();
        stickerFragment.applySticker();
    }

    public StickerApplyClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}
