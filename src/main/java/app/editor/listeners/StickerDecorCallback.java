/*
 * Copies the sticker fragment's decor state, reached through the hierarchy listener, onto each
 * decoratable child passed to apply.
 */
package app.editor.listeners;

import studio.photo.editor.main.app.feature.view.DecoratableView;

public final class StickerDecorCallback implements DecoratableView.Callback {
    public final StickerHierarchyListener listener;

    public StickerDecorCallback(StickerHierarchyListener stickerHierarchyListener) {
        this.listener = stickerHierarchyListener;
    }

    @Override
    public final void apply(DecoratableView child) {
        // The state is read again on every call.
        child.setDecorState(this.listener.fragment.getDecorState());
    }
}
