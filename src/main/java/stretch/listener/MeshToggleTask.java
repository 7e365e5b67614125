/*
 * Flips the activity's meshShown flag and passes the new value to the deform wrapper, then
 * requests a render so the change appears. With no wrapper, the flag stays untouched.
 */
package stretch.listener;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * runnable to mesh toggle
 */
public class MeshToggleTask implements Runnable {
    public final StretchActivity activity;

    public MeshToggleTask(StretchActivity stretchActivity) {
        this.activity = stretchActivity;
    }

    @Override
    public void run() {
        CGEDeformFilterWrapper it = this.activity.deformWrapper;
        if (it != null) {
            this.activity.meshShown ^= true;
            it.showMesh(this.activity.meshShown);
            this.activity.surfaceView.requestRender();
        }
    }

}
