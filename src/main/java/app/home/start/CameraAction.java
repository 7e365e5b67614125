/*
 * Runs after an interstitial closes and starts the camera, first checking the permissions in
 * PermissionHolder.cameraPermissions. When any is missing, it parks a PendingCamera and requests
 * them under code 10, which PhotoBaseActivity.onRequestPermissionsResult matches to replay the
 * capture.
 */
package app.home.start;

import androidx.core.app.ActivityCompat;

import ads.mediation.listeners.CloseListener;
import permissions.dispatcher.PermissionUtils;

public final class CameraAction implements CloseListener {
    public final PhotoBaseActivity activity;
    public final int requestCode;

    public CameraAction(PhotoBaseActivity start, int requestCode) {
        this.activity = start;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClose() {
        PhotoBaseActivity start = this.activity;
        String[] cameraPermissions = PermissionHolder.cameraPermissions;
        if (!PermissionUtils.hasSelfPermissions(start, cameraPermissions)) {
            // The static slot holds one parked camera action, so a newer click replaces an older
            // one.
            PermissionHolder.pendingCameraAction = new PermissionHolder.PendingCamera(start, requestCode, start);
            ActivityCompat.requestPermissions(start, cameraPermissions, 10);
            return;
        }
        start.captureImage(requestCode, start);
    }
}
