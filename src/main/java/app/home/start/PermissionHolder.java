package app.home.start;

import android.app.Activity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

/**
 * Static hand-off between a permission request and its result. There is one slot per kind, so a
 * new request replaces any older parked action.
 */
public final class PermissionHolder {
    public static final String[] cameraPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] galleryPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static GrantableRequest pendingCameraAction;
    public static GrantableRequest pendingGalleryAction;

    public static final class PendingCamera implements GrantableRequest {
        /**
         * Held weakly so a parked action does not keep the activity alive. If it has been
         * collected, grant() does nothing.
         */
        public final WeakReference<PhotoBaseActivity> activityRef;
        public final WeakReference<Activity> appActivity;
        public final int requestCode;

        public PendingCamera(PhotoBaseActivity start, int requestCode, Activity act) {
            this.activityRef = new WeakReference<>(start);
            this.requestCode = requestCode;
            this.appActivity = new WeakReference<>(act);
        }

        /** No rationale is ever shown, so nothing proceeds or cancels a parked action. */
        @Override
        public void proceed() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            PhotoBaseActivity photoBaseActivity = this.activityRef.get();
            if (photoBaseActivity != null) {
                photoBaseActivity.captureImage(this.requestCode, this.appActivity.get());
            }
        }
    }

    public static final class PendingGallery implements GrantableRequest {
        /**
         * Weak for the same reason as in PendingCamera. grant() skips the pick once the activity is
         * gone.
         */
        public final WeakReference<PhotoBaseActivity> activityRef;
        public final WeakReference<Activity> appActivity;
        public final int requestCode;

        public PendingGallery(PhotoBaseActivity start, int requestCode, Activity act) {
            this.activityRef = new WeakReference<>(start);
            this.requestCode = requestCode;
            this.appActivity = new WeakReference<>(act);
        }

        /** No rationale is ever shown, so nothing proceeds or cancels a parked action. */
        @Override
        public void proceed() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            PhotoBaseActivity photoBaseActivity = this.activityRef.get();
            if (photoBaseActivity != null) {
                photoBaseActivity.pickImage(this.requestCode, this.appActivity.get());
            }
        }
    }
}
