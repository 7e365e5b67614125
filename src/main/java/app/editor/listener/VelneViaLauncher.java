package app.editor.listener;

import android.content.Intent;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.feature.beauty.activity.VelneViaActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.garreza.cam.technology.app.utils.ActionTask;

/**
 * ActionTask that opens the VelneViaActivity beauty screen for the editor's current image path. On
 * failure it shows the editor's loading indicator instead.
 */
public class VelneViaLauncher extends ActionTask {

    public final EditActivity activity;

    public VelneViaLauncher(EditActivity activity, AppCompatActivity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    /**
     * Hides loading, then opens VelneViaActivity with imagePath. Its result returns with request
     * code 88.
     */
    @Override
    public void onSuccess() {
        activity.scheduleLoadingHide();
        Intent intent = new Intent(activity, VelneViaActivity.class);
        // "ShowAds" is always sent as true from here.
        intent.putExtra("path", activity.imagePath);
        intent.putExtra("ShowAds", true);
        activity.startActivityForResult(intent, 88);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onFailure() {
        activity.showLoading();
    }
}
