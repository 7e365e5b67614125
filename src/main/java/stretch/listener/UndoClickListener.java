package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

/**
 * undo icon listener
 */
public final class UndoClickListener implements View.OnClickListener {
    public final StretchActivity activity;

    public UndoClickListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each click posts a new UndoTask, which does nothing if deformWrapper is null when it
        // runs.
        activity.surfaceView.postHandleTask(true, new UndoTask(activity));
    }

}
