package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerScaleRunnable implements Runnable {
    public final StickerFragment.StickerHolder holder;

    public StickerScaleRunnable(StickerFragment.StickerHolder h) {
        holder = h;
    }

    @Override
    public final void run() {
        StickerFragment frag = holder.fragment;
        // Three quarters of the value returned for the container, so 800 gives 600.
        holder.stickerSize = (d.i.b.f_2.a0(frag.stickerContainer) * 3.0f) / 4.0f;
    }
}
