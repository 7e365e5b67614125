/*
 * Hides the deform mesh and restores the deformation on the activity's wrapper, then requests a
 * render. Nothing happens while the wrapper is null.
 */
package stretch.listener;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * 隐藏mesh并还原形变
 */
public class RestoreMeshTask implements Runnable {
    public final StretchActivity activity;

    public RestoreMeshTask(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CGEDeformFilterWrapper wrapper = this.activity.deformWrapper;
        if (wrapper != null) {
            // With meshShown reset to false, the next MeshToggleTask flips it back to shown.
            this.activity.meshShown = false;
            wrapper.showMesh(false);
            this.activity.deformWrapper.restore();
            this.activity.surfaceView.requestRender();
        }

    }
}
