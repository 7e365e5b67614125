/*
 * Opens the editor's discard dialog through the activity whenever the cancel view is clicked,
 * instead of closing the editor directly.
 */
package app.editor.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public final class CancelEditClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public CancelEditClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        this.activity.showDiscardDialog();
    }
}
