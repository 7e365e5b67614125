package studio.photo.editor.main.app.feature.listener;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;
import studio.photo.editor.main.app.feature.view.DecoratableView;

/**
 * Selection listener of the texts TextFragment makes itself (duplicates): selection changes go to
 * the fragment's OnTextSelectListener, and an edit request opens the fragment's text editor.
 */
public final class TextSelectedListener implements TextStickerView.OverlayCallbacks {
    public final TextFragment fragment;

    public TextSelectedListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bringOverlayToFront(DecoratableView overlayView) {
        overlayView.bringToFront();
    }

    @Override
    public void onStateEntered(TextStickerView view) {
        this.fragment.listener.onTextSelected(view);
    }

    @Override
    public void onStateExited(TextStickerView view) {
        this.fragment.listener.onTextDeselected(view);
    }

    @Override
    public void onStateReset(TextStickerView view) {
        this.fragment.listener.onTextDeselected(view);
    }

    @Override
    public void onEditRequested(TextStickerView view) {
        this.fragment.selectTab(0);
    }
}
