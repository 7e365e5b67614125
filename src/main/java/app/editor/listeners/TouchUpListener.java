package app.editor.listeners;

import android.view.View;

import studio.photo.editor.main.app.feature.view.DecoratableView;

/**
 * When a touch on a sticker ends, every sticker of the sticker layer gets the fragment's current
 * decor state (frame shown or not).
 */
public class TouchUpListener implements DecoratableView.OnDecorateViewTouchUp {
    public final StickerHierarchyListener listener;

    public TouchUpListener(StickerHierarchyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTouchUp(DecoratableView view) {
        StickerDecorCallback callback = new StickerDecorCallback(this.listener);
        for (int i = 0; i < this.listener.fragment.stickerContainer.getChildCount(); i++) {
            View child = this.listener.fragment.stickerContainer.getChildAt(i);
            if (child instanceof DecoratableView) {
                callback.apply((DecoratableView) child);
            }
        }
    }
}
