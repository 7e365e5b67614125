/*
 * Connects the text views a TextPipLayout creates back to that layout: selecting one text hides
 * the frames of the other text views in the same parent and tells the layout's textSelectListener,
 * exits and deletions are passed on as deselection, and an edit request opens the editor through a
 * new TextSingleTapListener.
 */
package studio.photo.editor.main.app.feature.ui.text.sticker;

import android.view.View;
import android.view.ViewGroup;

import studio.photo.editor.main.app.feature.view.DecoratableView;

/**
 * Selection listener of the texts a {@link TextPipLayout} made: hides the frames of the other texts
 * and forwards selection changes to the layout's {@code textSelectListener}.
 */
public class TextPipSelectListener implements TextStickerView.OverlayCallbacks {

    public final TextPipLayout textPipLayout;

    public TextPipSelectListener(TextPipLayout textPipLayout) {
        this.textPipLayout = textPipLayout;
    }

    @Override
    public void bringOverlayToFront(DecoratableView overlayView) {
        overlayView.bringToFront();
    }

    @Override
    public void onStateEntered(TextStickerView view) {
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Only other text views lose their frame; the selected view keeps its own, and
                // other kinds of children are left alone.
                if (child != view && child instanceof TextStickerView) {
                    ((TextStickerView) child).showBorder = false;
                    child.invalidate();
                }
            }
        }
        if (textPipLayout.textSelectListener != null) {
            textPipLayout.textSelectListener.onTextSelected(view);
        }
    }

    @Override
    public void onStateExited(TextStickerView view) {
        if (textPipLayout.textSelectListener != null) {
            textPipLayout.textSelectListener.onTextDeselected(view);
        }
    }

    @Override
    public void onStateReset(TextStickerView view) {
        // A deleted text is reported to the listener the same way as a deselected one.
        onStateExited(view);
    }

    @Override
    public void onEditRequested(TextStickerView view) {
        // Built for each request; onSingleTap does nothing while the layout has no editor
        // container id.
        new TextSingleTapListener(textPipLayout, textPipLayout.activity, textPipLayout.container, 0).onSingleTap(view);
    }
}
