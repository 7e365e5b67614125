package app.editor.listeners;

import android.view.View;

/**
 * Zoom button of the cut options: marks zoom as the selected mode and asks the listener for the
 * pan/zoom view (onSelectionCleared(false)).
 */
public class ZoomButtonListener implements View.OnClickListener {
    public final EraserOptionsFragment fragment;

    public ZoomButtonListener(EraserOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.eraserButton.setSelected(false);
        fragment.eraserIcon.setSelected(false);
        fragment.eraserText.setSelected(false);
        fragment.redrawButton.setSelected(false);
        fragment.redrawIcon.setSelected(false);
        fragment.redrawText.setSelected(false);
        fragment.zoomButton.setSelected(true);
        fragment.zoomIcon.setSelected(true);
        fragment.zoomText.setSelected(true);
        fragment.listener.onSelectionCleared(false);
    }
}
