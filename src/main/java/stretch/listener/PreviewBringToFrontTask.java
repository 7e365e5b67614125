/*
 * Runnable that raises the activity's previewView above its siblings. It reaches the activity
 * through the owner task's parent, so that chain must be set when it runs.
 */
package stretch.listener;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

/**
 * Preview bring to front runnable
 */
public final class PreviewBringToFrontTask implements Runnable {
    public final StretchActivity.PreviewLoader.LoadingDoneTask owner;

    public PreviewBringToFrontTask(StretchActivity.PreviewLoader.LoadingDoneTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.parent.activity.previewView.bringToFront();
    }
}
