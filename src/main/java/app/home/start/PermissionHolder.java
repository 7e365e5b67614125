package app.home.start;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Static hand-off between a permission request and its result. There is one slot per kind, so a
 * new request replaces any older parked action.
 */
public final class PermissionHolder {
    public static final String[] cameraPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] galleryPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static m.a.a pendingCameraAction;
    public static m.a.a pendingGalleryAction;

    public static final class PendingCamera implements m.a.a {
        /**
         * Held weakly so a parked action does not keep the activity alive. If it has been
         * collected, a() does nothing.
         */
        public final WeakReference<PhotoBaseActivity> activityRef;
        public final Activity appActivity;
        public final int requestCode;

        public PendingCamera(PhotoBaseActivity start, int i, Activity act) {
            this.activityRef = new WeakReference<>(start);
            this.requestCode = i;
            this.appActivity = act;
        }

        @Override
        public void a() {
            PhotoBaseActivity photoBaseActivity = this.activityRef.get();
            if (photoBaseActivity != null) {
                photoBaseActivity.captureImage(this.requestCode, this.appActivity);
            }
        }
    }

    public static final class PendingGallery implements m.a.a {
        /**
         * Weak for the same reason as in PendingCamera. a() skips the pick once the activity is
         * gone.
         */
        public final WeakReference<PhotoBaseActivity> activityRef;
        public final Activity appActivity;
        public final int requestCode;

        public PendingGallery(PhotoBaseActivity start, int i, Activity act) {
            this.activityRef = new WeakReference<>(start);
            this.requestCode = i;
            this.appActivity = act;
        }

        @Override
        public void a() {
            PhotoBaseActivity photoBaseActivity = this.activityRef.get();
            if (photoBaseActivity != null) {
                photoBaseActivity.pickImage(this.requestCode, this.appActivity);
            }
        }
    }
}
