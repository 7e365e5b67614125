package com.garreza.cam.technology.app.editor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    public static File image(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(200, 40, 40));
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.rgb(40, 40, 200));
        canvas.drawRect(0, 0, width / 2f, height / 2f, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static EditActivity open(File image, int orientation, int request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", image.getAbsolutePath()).putExtra("orientation", orientation).putExtra("request", request);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void everyToolRequestOpensItsTool() throws Exception {
        File photo = image(300, 200);
        Object[][] tools = {
                {102, "stickerFragment"}, {103, "frameFragment"}, {105, "freeCropFragment"},
                {202, "freeCropFragment"}, {203, "freeCropFragment"}, {205, "calloutFragment"}, {208, "motionFragment"},
                {209, "adjustFragment"}, {210, "enhanceFragment"}, {211, "tiltShiftFragment"}, {212, "perspectiveFragment"},
                {214, "rotateFragment"}, {215, "colorSplash"}, {216, "overlayFragment"}, {218, "stickerFragment"},
                {219, "textFragment"}, {220, "photoFragment"}, {221, "fitFragment"}, {222, "brushFragment"},
                {223, "borderFragment"}, {224, "maskFragment"}, {225, "drawImageFragment"}, {226, "frameFragment"},
                {229, "overlay2Fragment"}, {2041, "effectFragment"}, {2045, "effectFragment"},
        };
        StringBuilder failures = new StringBuilder();
        for (Object[] tool : tools) {
            try {
                EditActivity editor = open(photo, 0, (Integer) tool[0]);
                if (editor.getSupportFragmentManager().findFragmentByTag((String) tool[1]) == null) {
                    failures.append(tool[0]).append(": no ").append(tool[1]).append('\n');
                }
            } catch (Throwable t) {
                failures.append(tool[0]).append(": ").append(t).append(" at ").append(t.getStackTrace().length > 0 ? t.getStackTrace()[0] : "").append('\n');
            }
        }
        Object[][] activities = {
                {106, "VelneViaActivity"}, {201, "CropActivity"}, {206, "CloneImageActivity"}, {207, "StretchActivity"}, {231, "VelneViaActivity"},
        };
        for (Object[] tool : activities) {
            try {
                EditActivity editor = open(photo, 0, (Integer) tool[0]);
                for (int i = 0; i < 50 && shadowOf(editor).peekNextStartedActivityForResult() == null; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
                if (!started.getComponent().getClassName().endsWith((String) tool[1])) failures.append(tool[0]).append(": ").append(started).append('\n');
            } catch (Throwable t) {
                failures.append(tool[0]).append(": ").append(t).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }
}
