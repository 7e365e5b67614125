package app.editor.listeners;

import android.view.View;

/**
 * Switches the eraser options to zoom: clears the other selections, highlights the zoom button,
 * icon and text, and reports onSelectionCleared(false).
 */
public final class ZoomButtonListener implements View.OnClickListener {
    public final EraserOptionsFragment fragmentHolder;

    @Override
    public void onClick(View v) {
        EraserOptionsFragment fragment = this.fragmentHolder;
        fragment.resetSelection();
        fragment.zoomButton.setSelected(true);
        fragment.zoomIcon.setSelected(true);
        fragment.zoomText.setSelected(true);
        fragment.listener.onSelectionCleared(false);
    }

    public ZoomButtonListener(EraserOptionsFragment fragment) {
        this.fragmentHolder = fragment;
    }
}
