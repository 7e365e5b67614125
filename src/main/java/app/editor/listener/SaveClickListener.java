/*
 * Starts the activity's save task with false as its flag whenever the save view is clicked.
 */
package app.editor.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public final class SaveClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public SaveClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        // The inner-class instance is tied to this activity.
        activity.new SaveImageTask(false).execute();
    }
}
