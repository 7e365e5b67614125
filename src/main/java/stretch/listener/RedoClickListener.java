package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

/**
 * redo click
 */
public final class RedoClickListener implements View.OnClickListener {
    public final StretchActivity activity;

    public RedoClickListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each click posts a new RedoTask. The loop itself skips the step when deformWrapper is
        // null.
        activity.surfaceView.postHandleTask(true, new RedoTask(activity));
    }
}
