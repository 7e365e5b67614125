/*
 * Sets the canvas view's stickerSize to three quarters of the sticker container's size from
 * AppUtils.getViewSize; for example 800 gives 600.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;
import common.utils.app.AppUtils;

public final class StickerScaleRunnable implements Runnable {
    public final StickerFragment.CanvasView holder;

    public StickerScaleRunnable(StickerFragment.CanvasView h) {
        holder = h;
    }

    @Override
    public final void run() {
        StickerFragment frag = holder.fragment;
        holder.stickerSize = (AppUtils.getViewSize(frag.stickerContainer) * 3.0f) / 4.0f;
    }
}
