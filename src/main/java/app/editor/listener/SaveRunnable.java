/*
 * Runnable form of saving: starts the activity's save task with true as its flag.
 */
package app.editor.listener;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public final class SaveRunnable implements Runnable {

    public final EditActivity activity;

    public SaveRunnable(EditActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.new SaveImageTask(true).execute();
    }
}
