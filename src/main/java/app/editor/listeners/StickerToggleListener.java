/*
 * On click, shows and then refreshes the sticker panel held by the fragment's StickerHolder, so
 * the panel is already visible when refreshed. The holder's fragment is cast to StickerFragment,
 * so it must be one.
 */
package app.editor.listeners;

import android.view.View;

import app.editor.listener.sticker.StickerHolder;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerToggleListener implements View.OnClickListener {

    public final StickerFragment fragment;

    @Override
    public final void onClick(View view) {
        StickerHolder panel = this.fragment.holder;

        ((StickerFragment) panel.fragment).setPanelVisible(true);
        ((StickerFragment) panel.fragment).refreshPanel();
    }

    public StickerToggleListener(StickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
