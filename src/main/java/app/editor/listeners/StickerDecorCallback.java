package app.editor.listeners;

import app.editor.decor.DecoratableView;

public final class StickerDecorCallback implements DecoratableView.Callback {
    public final StickerHierarchyListener listener;

    public StickerDecorCallback(StickerHierarchyListener stickerHierarchyListener) {
        this.listener = stickerHierarchyListener;
    }

    /**
     * Each child passed in gets the fragment's current getDecorState().
     */
    @Override
    public final void apply(f.g.a.a.d.f.a child) {
        child.c(this.listener.fragment.getDecorState());
    }
}
