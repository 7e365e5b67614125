/*
 * Applies one redo step to the activity's deform wrapper. The surface view is re-rendered only
 * when redo returns true, and a RedoFollowUpTask is posted 200 ms later either way. With no
 * wrapper, nothing is posted.
 */
package stretch.listener;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * redo function
 */
public class RedoTask implements Runnable {
    public final StretchActivity activity;

    @Override
    public void run() {
        CGEDeformFilterWrapper it = this.activity.deformWrapper;
        if (it != null) {
            boolean ret = it.redo();
            if (ret) {
                this.activity.surfaceView.requestRender();
            }
            this.activity.surfaceView.postDelayed(new RedoFollowUpTask(this), 200L);
        }
    }

    public RedoTask(StretchActivity activity) {
        this.activity = activity;
    }

}
