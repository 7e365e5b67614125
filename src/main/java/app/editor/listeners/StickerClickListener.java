package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Every click is forwarded to the sticker menu's handleClick. The clicked view itself is ignored.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public StickerClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.stickerMenu.handleClick();
    }
}
