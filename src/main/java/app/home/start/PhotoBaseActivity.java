/*
 * Gives home activities a shared photo flow: getting an image from the gallery or camera, sending
 * one to the editor, double-press back to exit, sharing the app link, and replaying
 * permission-gated actions. GalleryAction and CameraAction call pickImage or captureImage directly
 * when permissions are held; otherwise they park a request in PermissionHolder's static slots,
 * which onRequestPermissionsResult runs and then clears. Both flows start activities for result on
 * the activity passed in, so results return to it under the caller's request code.
 */
package app.home.start;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import java.io.File;

import ads.mediation.AdHelper;
import app.ads.helper.ViewHelper;
import common.utils.app.AppUtils;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public abstract class PhotoBaseActivity extends AppCompatActivity {
    public static final int NO_REQUEST = 0;
    /**
     * Set by the first back press and cleared by a delayed task; the next press reads it to decide
     * whether to exit.
     */
    public boolean exitPending = false;

    /**
     * Starts the editor from act rather than from this activity, passing the image path, its
     * orientation and the caller's request code as extras named path, orientation and request.
     */
    public void openEditor(Activity act, String path, int orientation, int requestCode) {
        Intent intent = new Intent(act, EditActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("orientation", orientation);
        intent.putExtra("request", requestCode);
        act.startActivity(intent);
    }

    /**
     * Shows an ad and then runs GalleryAction, which checks storage permissions before opening the
     * picker.
     */
    public void pickImageAfterAd(int requestCode, PhotoBaseActivity start) {
        AdHelper.showInterstitialAd(start, new GalleryAction(start, requestCode));
    }

    public void pickImage(int requestCode, Activity act) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        try {
            // The chooser wraps a GET_CONTENT request for any image type; the picked item comes
            // back to act's onActivityResult under requestCode.
            act.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
        } catch (ActivityNotFoundException e) {
            // A missing picker and any other failure end in the same short toast, and nothing is
            // retried.
            Toast.makeText(act, act.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            Toast.makeText(act, act.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    public void captureImage(int requestCode, Activity act) {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file;
            // From API 24, FLAG_GRANT_READ_URI_PERMISSION goes on the intent. Older versions write
            // straight to external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Both branches use the same file name, so each capture overwrites the previous
                // one.
                file = AppUtils.getCaptureFile("tmppic141218.jpg", act);
            } else {
                file = new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
            }
            // The output extra makes the camera write the full image to this file's URI instead of
            // returning a small bitmap in the result.
            intent.putExtra("output", AppUtils.getFileUri(act, file));
            act.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(act, "No camera", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set exits through ExitHelper; the default back
        // handling is never called from this method.
        if (this.exitPending) {
            ExitHelper.exit();
            return;
        }
        this.exitPending = true;
        Toast.makeText(this, getApplicationContext().getResources().getString(R.string.please_click_back_to_exit), Toast.LENGTH_SHORT)
                .show();
        // A second back press within two seconds exits
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The no-argument Handler runs this on the looper of the thread that pressed back,
                // the UI thread, so the flag is reset on that same thread.
                PhotoBaseActivity.this.exitPending = false;
            }
        }, 2000L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 8 and 10 are the ones GalleryAction and CameraAction request with. Each runs its
        // parked action only when verifyPermissions reports every result granted, and an empty
        // result, as from a cancelled request, counts as denied.
        switch (requestCode) {
            case 0:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 1:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 2:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 3:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 4:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 5:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 6:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 7:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionCallback = PermissionHolder.pendingGalleryAction;
                    if (permissionCallback != null) {
                        permissionCallback.grant();
                    }
                }
                // The slot is cleared whether or not access was granted, so a denial discards the
                // parked pick and the next click parks a new one.
                PermissionHolder.pendingGalleryAction = null;
                break;
            case 9:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest permissionCallback2 = PermissionHolder.pendingCameraAction;
                    if (permissionCallback2 != null) {
                        permissionCallback2.grant();
                    }
                }
                PermissionHolder.pendingCameraAction = null;
                break;
            default:
                break;
        }
    }

    public void shareApp(View v) {
        // Appends this package name to the fixed store link prefix, so the shared text points at
        // this app's own listing.
        String sb = ViewHelper.createBuilder("Link app: https://play.google.com/store/apps/details?id=")
                .append(getApplicationContext().getPackageName()).toString();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "");
        intent.putExtra("android.intent.extra.TEXT", sb);
        // The chooser, titled by share_using and started from this activity, lets the user pick
        // the app that sends the text.
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
    }
}
