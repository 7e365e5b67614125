package stretch.view;

import android.view.View;

/**
 * Raises an overlay view above the others in its container.
 */
public interface OverlayHandler {
    void bringOverlayToFront(View overlay);
}
