package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * Every click shows the sticker panel. The clicked view itself is ignored.
 */
public final class StickerClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    public StickerClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setPanelVisible(true);
    }
}
