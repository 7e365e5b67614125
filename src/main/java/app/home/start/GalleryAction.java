/*
 * Runs after an interstitial closes and opens the gallery picker, first checking
 * PermissionHolder.galleryPermissions. When any is missing, it parks a PendingGallery in the
 * shared static slot and requests them under code 8; PhotoBaseActivity.onRequestPermissionsResult
 * replays the pick only if all are granted.
 */
package app.home.start;

import androidx.core.app.ActivityCompat;

import ads.mediation.listeners.CloseListener;
import permissions.dispatcher.PermissionUtils;

public final class GalleryAction implements CloseListener {
    public final PhotoBaseActivity activity;
    public final int requestCode;

    public GalleryAction(PhotoBaseActivity start, int requestCode) {
        this.activity = start;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClose() {
        PhotoBaseActivity start = this.activity;
        String[] galleryPermissions = PermissionHolder.galleryPermissions;
        if (!PermissionUtils.hasSelfPermissions(start, galleryPermissions)) {
            PermissionHolder.pendingGalleryAction = new PermissionHolder.PendingGallery(start, requestCode, start);
            ActivityCompat.requestPermissions(start, galleryPermissions, 8);
            return;
        }
        // With the permissions already held, the picker opens at once and its result returns under
        // requestCode.
        start.pickImage(requestCode, start);
    }
}
