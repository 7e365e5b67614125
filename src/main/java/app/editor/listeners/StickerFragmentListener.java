package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;
import stretch.view.StickerView;

/**
 * Keeps a reference to the sticker fragment and passes it the sticker events: a sticker picked in
 * the panel is added, a touched sticker becomes the selected one, a deleted one is dropped.
 */
public final class StickerFragmentListener implements StickerFragment.OnStickerListener {
    public final StickerFragment fragment;

    public StickerFragmentListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onStickerSelected(Bitmap bitmap) {
        this.fragment.addSticker(bitmap);
    }

    @Override
    public void onEditModeEntered(StickerView stickerView) {
        if (this.fragment.stickerView != stickerView) {
            this.fragment.selectSticker(stickerView);
        }
    }

    @Override
    public void onEditModeExited(StickerView stickerView) {
        if (stickerView.getParent() == null || this.fragment.stickerView == stickerView) {
            this.fragment.stickerBitmaps.remove(stickerView);
            if (this.fragment.stickerView == stickerView) {
                this.fragment.resetOptions();
                this.fragment.stickerView = null;
                this.fragment.stickerKey = null;
                this.fragment.refreshViews();
            }
        }
    }

    @Override
    public void onStickerDuplicated(Bitmap bitmap, Matrix matrix) {
        this.fragment.addSticker(bitmap);
    }
}
