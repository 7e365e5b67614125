/*
 * Runs when an ad or mediation screen closes after a save attempt, and decides what follows. On
 * failure it shows a short toast. On success, when the task has a save path, it opens
 * ShareActivity with that path under "KEY_CHOOSE", adds "fromAct" = 1 if the task's overwrite flag
 * is set, and fades between screens. If overwrite is set, the editor activity is finished as well.
 */
package app.editor.listener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.home.share.ShareActivity;

import ads.mediation.listeners.CloseListener;

public final class ShareCloseListener implements CloseListener {

    public final EditActivity.SaveImageTask saveTask;
    /**
     * A boxed Boolean that onClose unboxes, so it has to be non-null by then.
     */
    public final Boolean saveSucceeded;

    public ShareCloseListener(EditActivity.SaveImageTask saveTask, Boolean saveSucceeded) {
        this.saveTask = saveTask;
        this.saveSucceeded = saveSucceeded;
    }

    @Override public final void onClose() {
        if (!saveSucceeded) {
            Toast.makeText(saveTask.activity, "Cannot save this photo", Toast.LENGTH_SHORT).show();
        } else {
            Intent shareIntent = new Intent(saveTask.activity, ShareActivity.class);

            // A successful save with no path opens no share screen, but the overwrite finish below
            // still runs.
            if (saveTask.savePath != null) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CHOOSE", saveTask.savePath);
                if (saveTask.overwrite) {
                    bundle.putInt("fromAct", 1);
                }

                shareIntent.putExtras(bundle);
                saveTask.activity.startActivity(shareIntent);
                saveTask.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            // Finishing after startActivity leaves the share screen on top, with the editor gone
            // from the back stack.
            if (saveTask.overwrite)
                saveTask.activity.finish();
        }
    }
}
