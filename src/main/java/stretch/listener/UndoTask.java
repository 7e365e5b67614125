/*
 * Applies one undo step to the activity's deform wrapper, redrawing only when undo returns true.
 * Whatever the result, an UndoFollowUpTask follows 200 ms later. A null wrapper skips both the
 * undo and the follow-up.
 */
package stretch.listener;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * undo function
 */
public class UndoTask implements Runnable {

    public final StretchActivity activity;

    @Override
    public void run() {
        CGEDeformFilterWrapper it = this.activity.deformWrapper;
        if (it != null) {
            boolean ret = it.undo();
            if (ret) {
                this.activity.surfaceView.requestRender();
            }
            this.activity.surfaceView.postDelayed(new UndoFollowUpTask(this), 200L);
        }

    }

    public UndoTask(StretchActivity activity) {
        this.activity = activity;
    }

}
