/*
 * Runnable that keeps the StretchActivityHandler which created it in owner. Running it changes no
 * state in the activity or the handler.
 */
package stretch.listener;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

/**
 * StretchActivityHandler发出的任务
 */
public final class ActivityRefreshTask implements Runnable {
    public final StretchActivity.StretchActivityHandler owner;

    public ActivityRefreshTask(StretchActivity.StretchActivityHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 无需额外操作
    }
}
