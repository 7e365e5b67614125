package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;
import com.garreza.cam.technology.app.widget.ImageHandleGLSurfaceView;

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
        StretchActivity activity = this.activity;
        ImageHandleGLSurfaceView cameraHandler = activity.surfaceView;
        Runnable task = new UndoTask(activity);
        // Each click posts a new UndoTask, which does nothing if deformWrapper is null when it
        // runs.
        cameraHandler.postHandleTask(true, task);
    }

}
