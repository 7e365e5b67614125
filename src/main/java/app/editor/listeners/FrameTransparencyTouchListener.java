package app.editor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.FrameFragment;

/**
 * Hides the frame layer while the view is pressed and restores the
 * transparency set on the slider when it is released.
 */
public final class FrameTransparencyTouchListener implements View.OnTouchListener {
    public final FrameFragment fragment;

    public FrameTransparencyTouchListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FrameFragment self = this.fragment;
        // Pressing sets the overlay alpha to 0, so the frame vanishes for a before/after
        // comparison.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            self.frameView.overlayLayer.setAlpha(0);
            self.frameView.invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Releasing (or a cancelled press) applies the slider's progress directly as the alpha value.
            self.frameView.overlayLayer.setAlpha(self.sbTransparent.getProgress());
            self.frameView.invalidate();
        }
        // The event is not consumed, so other handlers on the view still receive it.
        return false;
    }
}
