package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;
import com.garreza.cam.technology.app.widget.ImageHandleGLSurfaceView;

/**
 * mesh toggle click
 */
public final class MeshToggleClickListener implements View.OnClickListener{
    public final StretchActivity activity;

    public MeshToggleClickListener(StretchActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
                StretchActivity activity = this.activity;
                ImageHandleGLSurfaceView cameraHandler = activity.surfaceView;
        Runnable meshToggleTask = new MeshToggleTask(activity);
                // The flip of meshShown happens inside the task, so two quick clicks post two
                // flips and end where they began.
                cameraHandler.postHandleTask(true, meshToggleTask);
    }
}
