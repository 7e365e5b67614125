/*
 * Overlay callback tied to the ViewGroup that holds overlay views. Only bringOverlayToFront acts:
 * it moves the given view to the top of its parent's draw order. The event and state callbacks are
 * empty.
 */
package stretch.view;

import android.os.Build;
import android.view.ViewGroup;

import common.event.OverlayEvent;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;
import studio.photo.editor.main.app.feature.view.DecoratableView;

/**
 * 用于处理覆盖在画布上面的view的handler
 *
 * 实现overlay bring to front
 */
public final class OverlayGroupListener implements TextStickerView.OverlayCallbacks {
    public final ViewGroup container;
    public OverlayGroupListener(ViewGroup layout){
        container = layout;
    }

    /**
     * bring overlay to front
     * @param overlayView the overlay view to raise
     */
    @Override
    public void bringOverlayToFront(DecoratableView overlayView) {
        overlayView.bringToFront();
        // Before KitKat, bringToFront changes the child order without a new layout pass, so the
        // container is asked for one to show the new order.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            container.requestLayout();
        }
    }

    @Override
    public void onEventDispatched(OverlayEvent event) {
    }

    @Override
    public void onStateEntered(TextStickerView state) {
    }

    @Override
    public void onStateExited(TextStickerView state) {
    }

    @Override
    public void onStateReset(TextStickerView state) {
    }
}
