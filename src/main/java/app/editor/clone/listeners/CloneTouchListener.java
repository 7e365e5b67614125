package app.editor.clone.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;

// Listener class for touch events in the Clone editor
public final class CloneTouchListener implements View.OnTouchListener {

    // Reference to the main clone activity
    public final CloneImageActivity activity;

    // Constructor
    public CloneTouchListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Handle different touch actions
        int action = event.getAction();
        // Raw codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. The original image
        // shows only while pressed. Move leaves demo mode as it is.
        if (action != 0) {
            if (action == 1 || action == 3) {
                // On ACTION_UP or ACTION_CANCEL: disable demo mode
                activity.cloneView.setDemoView(false);
            }
        } else {
            // On ACTION_DOWN: enable demo mode
            activity.cloneView.setDemoView(true);
        }
        // Consume the event
        return true;
    }
}
