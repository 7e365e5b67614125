package app.editor.listeners;

import studio.photo.editor.main.app.feature.view.DecoratableView;
import stretch.view.StickerView;

/**
 * Touch-up on a decoration inside a container: the touched view comes to the front, and in the
 * add-photo screen a touched photo sticker becomes the selected one.
 */
public class DecorateTouchUpListener implements DecoratableView.OnDecorateViewTouchUp {
    public final FrameHierarchyListener frameListener;
    public final ChildViewDecorateListener childListener;

    public DecorateTouchUpListener(FrameHierarchyListener listener) {
        this.frameListener = listener;
        this.childListener = null;
    }

    public DecorateTouchUpListener(ChildViewDecorateListener listener) {
        this.frameListener = null;
        this.childListener = listener;
    }

    @Override
    public void onTouchUp(DecoratableView view) {
        view.bringToFront();
        Object touched = view;
        if (childListener != null && touched instanceof StickerView) {
            childListener.fragment.stickerView = (StickerView) touched;
        }
    }
}
