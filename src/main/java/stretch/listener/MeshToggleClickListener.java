/*
 * Each click on the mesh toggle queues a fresh MeshToggleTask through the surface view's
 * postHandleTask. That task flips whether the deform mesh is shown.
 */
package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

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
                activity.surfaceView.postHandleTask(true, new MeshToggleTask(activity));
    }
}
