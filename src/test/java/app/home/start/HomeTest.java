/*
 * Robolectric tests drive the home screen activity by clicking its views, then read what
 * Robolectric's shadows recorded: started activities, toasts, dialogs and whether the process was
 * killed. Each test gets a freshly set up activity from the field initializer, because JUnit
 * builds a new test instance for every test method. The photo helper writes a small JPEG with a
 * chosen EXIF orientation, and the editor-launch test hands it to StartApp.openEditor. After a
 * dialog button is pressed, StartApp.idle is called before the dialog state or started intents are
 * checked.
 */
package app.home.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Process;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.home.activity.StartHomeActivity;
import com.garreza.cam.technology.app.home.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import run.StartApp;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * setup() runs the activity through create, start and resume, so its views are inflated and
     * their click listeners are in place before any test reads them.
     */
    private final StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();

    /**
     * Writes a 40 by 20 JPEG to the activity's cache directory, then sets the EXIF orientation tag
     * in that file; every call reuses the name photo.jpg, so a later call overwrites the earlier
     * file.
     */
    private File photo(int exifOrientation) throws Exception {
        File file = new File(home.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tag is written only after the image bytes exist, because ExifInterface edits an
        // existing JPEG; saveAttributes rewrites the file with the new tag.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void homeScreenShowsButtonsSliderAndAdCard() {
        ViewPager slider = home.findViewById(R.id.vpg_slider);
        // The native-ad page comes first, ahead of the three pictures.
        assertEquals(4, slider.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.container_my_ads).getVisibility());
        // Each listed button must have a listener attached; the check proves only that one is set,
        // not what it does.
        for (int id : new int[]{R.id.btn_camera, R.id.btn_feature, R.id.btn_album, R.id.btn_more_app,
                R.id.btn_policy, R.id.btn_banner_1, R.id.btn_banner_2}) {
            assertTrue(home.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void everyPickAndTheCameraOpenTheEditorWithTheirRequest() throws Exception {
        File photo = photo(ExifInterface.ORIENTATION_ROTATE_90);
        // Every request code gets the same photo; the intent must name EditActivity, carry the
        // code unchanged, turn ORIENTATION_ROTATE_90 into 90 degrees and point at a non-empty
        // file.
        for (int request : new int[]{101, 211, 2042, 218, 509}) {
            Intent editor = StartApp.openEditor(home, photo, request);
            assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(request, editor.getIntExtra("request", 0));
            assertEquals(90, editor.getIntExtra("orientation", -1));
            assertTrue(new File(editor.getStringExtra("path")).length() > 0);
        }
    }

    @Test
    public void deniedStoragePermissionKeepsThePickerClosedUntilGranted() {
        // The first started-for-result entry carries code 8, the same code that is then handed to
        // onRequestPermissionsResult as the answer to that request.
        home.findViewById(R.id.btn_feature).performClick();
        assertEquals(8, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // Both results are -1, PackageManager.PERMISSION_DENIED, so no picker may be started
        // afterwards.
        home.onRequestPermissionsResult(8, PermissionHolder.galleryPermissions, new int[]{-1, -1});
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // A second activity keeps the camera flow's recorded starts apart from the first
        // activity's queue.
        StartHomeActivity other = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        other.findViewById(R.id.btn_camera).performClick();
        assertEquals(10, shadowOf(other).getNextStartedActivityForResult().requestCode);
        // Both results are 0, PERMISSION_GRANTED, which lets the camera flow go on and start for
        // result with code 509.
        other.onRequestPermissionsResult(10, PermissionHolder.cameraPermissions, new int[]{0, 0});
        assertEquals(509, shadowOf(other).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void albumOpensAlbumActivity() {
        home.findViewById(R.id.btn_album).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsAsksThenOpensTheStore() {
        home.findViewById(R.id.btn_more_app).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button must close the dialog and start nothing; a second click then opens a
        // new dialog whose positive button starts a store search.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.idle();
        assertTrue(!dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.btn_more_app).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void policyNeedsTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the policy button only shows the connection-error toast and
        // raises no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_policy).performClick();
        assertEquals(home.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A connected Wi-Fi network lets the same click open a dialog that holds the web view, and
        // the negative button closes it.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        home.findViewById(R.id.btn_policy).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog.findViewById(R.id.webview));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.idle();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backTwiceExitsAndShareAppSendsTheLink() {
        // The first back press only warns with a toast; the process is killed only on the second
        // press.
        home.onBackPressed();
        assertEquals(home.getString(R.string.please_click_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowProcess.wasKilled(Process.myPid()));
        home.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        home.findViewById(R.id.btn_share_app).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, and the
        // shared text must end with this package's id.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + home.getPackageName()));
    }
}
