/*
 * Click handler that opens a new effect screen for the selected sticker's bitmap. It reads the
 * sticker fragment from fragmentHolder, not from its own field, and does nothing when no sticker
 * view is selected or the activity cannot commit a fragment.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

import common.utils.app.AppUtils;

public final class StickerEffectClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    @Override
    public final void onClick(View view) {
        // The cast needs the holder to contain a StickerFragment at the moment of the click; any
        // other type throws ClassCastException.
        StickerFragment stickerFragment = (StickerFragment) this.fragment.fragmentHolder.fragment;
        if (stickerFragment.stickerView != null) {
            EffectFragment newInstance = EffectFragment.newInstance(null, null);
            // The new effect screen gets saveType 32 and takes the selected sticker's bitmap as
            // its source.
            newInstance.saveType = 32;
            newInstance.setSourceBitmap(stickerFragment.stickerView.selectedBitmap);
            if (AppUtils.canCommit(stickerFragment.getActivity())) {
                ((EditActivity) stickerFragment.getActivity()).showFragment(newInstance, "effectFragment");
            }
        }
    }

    public StickerEffectClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;

    }
}
