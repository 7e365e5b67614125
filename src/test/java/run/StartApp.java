/*
 * Builds the home screen, optionally walks it into the editor through openEditor, then renders the
 * shown activity's decor view to a PNG. openEditor presses the home control that matches the
 * request code, fakes the result the picker or camera would send back, and returns the Intent the
 * home screen starts next. clearFileProviderRoots and idle are helpers that ShareAlbumTest also
 * calls.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app under Robolectric, the host here (README): the home screen, or, given -Dimage and
 * -Drequest, the editor opened on that image the way the home screen opens it after a pick.
 * Writes a screenshot to -Dshot (default target/shot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        idle();
        Activity shown = home;
        String image = System.getProperty("image");
        if (image != null && !image.isEmpty()) {
            // Request defaults to 101, the same code the text-tool tests open the editor with.
            int request = Integer.parseInt(System.getProperty("request", "101"));
            Intent editor = openEditor(home, new File(image), request);
            System.out.println("Home screen built: " + editor);
            // The editor class is read from the returned Intent's component, and the Intent is
            // passed along so the activity gets its extras.
            shown = Robolectric.buildActivity(Class.forName(editor.getComponent().getClassName()).asSubclass(Activity.class), editor).setup().get();
            idle();
        }
        File shot = new File(System.getProperty("shot", "target/shot.png"));
        View root = shown.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + shown.getClass().getSimpleName() + ": " + shot.getAbsolutePath());
    }

    /** Taps the home control for request, answers the picker or camera as its app would, and returns the editor's Intent. */
    public static Intent openEditor(StartHomeActivity home, File image, int request) throws Exception {
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        clearFileProviderRoots();
        ShadowActivity shadow = shadowOf(home);
        // Maps request codes to home controls: 509 is the camera, 211 and 2042 the two banners and
        // 101 the feature button; any other code gives 0, and 218 is handled through the slider
        // below.
        int control = request == 509 ? R.id.btn_camera : request == 211 ? R.id.btn_banner_1
                : request == 2042 ? R.id.btn_banner_2 : request == 101 ? R.id.btn_feature : 0;
        if (request == 218) {
            ViewPager slider = home.findViewById(R.id.vpg_slider);
            // For 218 the pager is moved to its last page and idled so that page's image exists
            // before the click.
            slider.setCurrentItem(slider.getAdapter().getCount() - 1);
            idle();
            ((View) slider.findViewById(R.id.imv)).performClick();
        } else if (control != 0) {
            home.findViewById(control).performClick();
        } else {
            // Codes with no control skip the picker and call openEditor on the home activity
            // directly.
            home.openEditor(home, image.getAbsolutePath(), StartHomeActivity.readOrientation(image.getAbsolutePath()), request);
            return shadow.getNextStartedActivity();
        }
        idle();
        // The click started the picker or camera for a result; its Intent is needed both for the
        // camera's output URI and to answer the right request.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Intent data = null;
        if (request == 509) {
            // The camera is answered by writing the image's bytes to the URI in its output extra
            // and returning no data; pickers get a data Intent with the file URI.
            Uri output = pick.intent.getParcelableExtra("output");
            try (java.io.OutputStream out = home.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(image.toPath()));
            }
        } else {
            data = new Intent().setData(Uri.fromFile(image));
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, data);
        idle();
        return shadow.getNextStartedActivity();
    }

    /** FileProvider keeps its roots per process; a Robolectric test gets a new data dir each time. */
    public static void clearFileProviderRoots() throws ReflectiveOperationException {
        // Reaches FileProvider's private static sCache map by reflection and empties it, so URIs
        // are resolved against the current test's data dir.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without advancing the clock, unlike the
        // 300 ms idleFor in the text-tool tests.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
