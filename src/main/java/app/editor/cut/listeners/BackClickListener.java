/*
 * Sends a tap on the attached view to the cut activity's onBackPressed, so the button acts like
 * the system back key.
 */
package app.editor.cut.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

public class BackClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public BackClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
