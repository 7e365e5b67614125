/*
 * Robolectric tests for the editor activity, plus static helpers that the tool tests in other
 * packages reuse. image draws a known two-colour PNG, open starts the editor on it with path,
 * orientation and request extras, and waitUntil lets background work finish by sleeping and
 * running the main looper in turns. The tests then act through the editor's fields and buttons and
 * check its undo and redo history, current bitmap, shown fragments and started activities. The
 * request extra decides what the editor opens first, and the last test maps each request code to a
 * fragment tag or a started activity.
 */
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

import beautycam.technology.ltd.sweet.selfie.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Fills the image red and paints its top-left quarter blue, so a pixel's colour shows which
     * quarter it came from: at 300 by 200, x below 150 and y below 100 is blue. PNG at quality 100
     * keeps the colours exact for the equality checks, and every call writes the same cache file.
     */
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

    /**
     * Builds the editor the way a caller would, with the file path, the rotation in degrees and
     * the request code as extras. Idling the main looper after setup runs the work the activity
     * posted while starting, so the returned editor has loaded its image.
     */
    public static EditActivity open(File image, int orientation, int request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", image.getAbsolutePath()).putExtra("orientation", orientation).putExtra("request", request);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls up to 200 times, sleeping 25 ms of real time for background threads and then advancing
     * the main looper by 25 ms so that their posted results run, about five seconds in all. The
     * closing assert makes a timeout fail the test instead of letting it go on.
     */
    public static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A mutable copy of the current image at the same size, filled with one colour, so that any
     * pixel tells one history step from another.
     */
    private static Bitmap filled(EditActivity editor, int color) {
        Bitmap bitmap = editor.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void opensTheImageCappedAndRotatedWithTheBannerHidden() throws Exception {
        // 2000 by 1000 turned by 90 degrees ends at 500 by 1000: the longer side comes out at 1000
        // and the 1:2 ratio holds.
        EditActivity editor = open(image(2000, 1000), 90, 101);
        assertEquals(500, editor.currentBitmap.getWidth());
        assertEquals(1000, editor.currentBitmap.getHeight());
        // The blue quarter was top-left; turned 90 degrees clockwise it lies top-right.
        assertEquals(Color.rgb(40, 40, 200), editor.currentBitmap.getPixel(400, 100));
        // With request 101 the crop view is the first child, the sponsored frame is hidden and the
        // menu lists eight items.
        assertEquals(editor.cropView, editor.editorContainer.getChildAt(0));
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.fml_edit_sponsored).getVisibility());
        assertEquals(8, editor.menuItems.size());
    }

    @Test
    public void undoAndRedoWalkTheHistory() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        // Pixel (250, 150) lies in the red part of the 300 by 200 image, so it stays red until a
        // history step replaces it.
        int original = editor.currentBitmap.getPixel(250, 150);
        // The history now holds the original, green and yellow; the two undos step back first to
        // green and then to the original.
        editor.addBitmapToHistory(filled(editor, Color.GREEN));
        editor.addBitmapToHistory(filled(editor, Color.YELLOW));
        editor.undoButton.performClick();
        assertEquals(Color.GREEN, editor.currentBitmap.getPixel(250, 150));
        editor.undoButton.performClick();
        assertEquals(original, editor.currentBitmap.getPixel(250, 150));
        // The undo mask shows once only the original is left; a third undo then removes nothing,
        // which leaves one entry.
        assertEquals(android.view.View.VISIBLE, editor.maskUndoView.getVisibility());
        editor.undoButton.performClick();
        assertEquals(1, editor.undoHistory.size());
        // Two redos return to yellow, and the redo mask shows when nothing is left to redo.
        editor.redoButton.performClick();
        editor.redoButton.performClick();
        assertEquals(Color.YELLOW, editor.currentBitmap.getPixel(250, 150));
        assertEquals(android.view.View.VISIBLE, editor.maskRedoView.getVisibility());
        // Undo goes back to green before a cyan step is added; the redo after it leaves cyan
        // current, and the redo list then holds three entries, as asserted.
        editor.undoButton.performClick();
        editor.addBitmapToHistory(filled(editor, Color.CYAN));
        editor.redoButton.performClick();
        assertEquals(Color.CYAN, editor.currentBitmap.getPixel(250, 150));
        assertEquals(3, editor.redoHistory.size());
    }

    @Test
    public void saveWritesThePngAndOpensShare() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        editor.addBitmapToHistory(filled(editor, Color.MAGENTA));
        // Saving runs off the main thread, so the test waits until the share activity is recorded
        // before it reads it.
        editor.saveButton.performClick();
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertTrue(share.getComponent().getClassName().endsWith("ShareActivity"));
        // KEY_CHOOSE holds the saved file's path; decoding that file shows the full 300-pixel
        // width and the magenta step rather than the original.
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(share.getStringExtra("KEY_CHOOSE"));
        assertEquals(300, saved.getWidth());
        assertEquals(Color.MAGENTA, saved.getPixel(10, 10));
    }

    @Test
    public void resizeKeepsTheRatioAndCancelDiscards() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        // An empty or zero size is turned down and the image stays.
        for (String width : new String[]{"", "0"}) {
            editor.showResizeFragment();
            android.app.AlertDialog bad = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            ((android.widget.EditText) bad.findViewById(R.id.edtWidth)).setText(width);
            bad.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(1, editor.undoHistory.size());
        }
        editor.showResizeFragment();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edtWidth)).setText("150");
        assertEquals("100", ((android.widget.EditText) dialog.findViewById(R.id.edtHeight)).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The resize result is applied through the main looper, so the looper is idled before the
        // size is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, editor.currentBitmap.getWidth());
        assertEquals(100, editor.currentBitmap.getHeight());

        // Cancel asks before discarding the edits; confirming finishes the editor.
        editor.cancelButton.performClick();
        android.app.AlertDialog discard = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        discard.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void beautyBrightensAndSavesInSingleToolMode() throws Exception {
        // Request 217 applies its tool and finishes without any click, so the test waits on
        // isFinishing.
        EditActivity editor = open(image(300, 200), 0, 217);
        waitUntil(() -> editor.isFinishing());
        // There are two history entries: the original and the brightened result, whose red channel
        // at (250, 150) must be higher than the original's.
        assertEquals(2, editor.undoHistory.size());
        int before = Color.red(editor.undoHistory.get(0).getPixel(250, 150));
        assertTrue(Color.red(editor.undoHistory.get(1).getPixel(250, 150)) > before);
        assertEquals(1, shadowOf(editor).getNextStartedActivity().getIntExtra("fromAct", 0));
    }

    @Test
    public void mainMenuOpensItsToolsAndBackClosesThem() throws Exception {
        File photo = image(300, 200);
        // The names are in menu order, index 0 to 7; a name ending in Activity is a tool started
        // for result, and any other name is a fragment tag.
        String[] opened = {"CropActivity", "stickerFragment", "textFragment", "effectFragment", "StretchActivity",
                "adjustFragment", "tiltShiftFragment", "maskFragment"};
        for (int i = 0; i < opened.length; i++) {
            // A fresh editor for each item keeps a tool left open by one item from affecting the
            // next.
            EditActivity editor = open(photo, 0, 101);
            editor.menuAdapter.itemClickListener.onItemClick(i);
            if (opened[i].endsWith("Activity")) {
                waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
                assertTrue(shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName().endsWith(opened[i]));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull(opened[i], editor.getSupportFragmentManager().findFragmentByTag(opened[i]));
                // Back closes what the tool has open first (the text tool opens its text editor), then
                // asks to discard the tool.
                for (int back = 0; back < 3 && editor.isFragmentActive(editor.getSupportFragmentManager(), opened[i]); back++) {
                    // Resetting first makes getLatestDialog return only a dialog raised by this
                    // back press, not one left from an earlier round.
                    org.robolectric.shadows.ShadowDialog.reset();
                    editor.onBackPressed();
                    shadowOf(Looper.getMainLooper()).idle();
                    android.app.Dialog discard = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    if (discard instanceof android.app.AlertDialog && discard.isShowing()) {
                        ((android.app.AlertDialog) discard).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
                // Passes when the fragment is gone, or when it is still registered but no longer
                // added.
                assertTrue(opened[i], editor.getSupportFragmentManager().findFragmentByTag(opened[i]) == null
                        || !editor.getSupportFragmentManager().findFragmentByTag(opened[i]).isAdded());
            }
        }
    }

    @Test
    public void aToolActivityResultComesBackThroughTheTempFile() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        // Mode 0 is Context.MODE_PRIVATE. The tool result is read back from the private file named
        // temp, not from the intent, which is null here.
        try (FileOutputStream out = editor.openFileOutput("temp", 0)) {
            filled(editor, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Code 12 with RESULT_OK adds the blue image as a second history step; code 21 with
        // RESULT_CANCELED adds nothing.
        editor.onActivityResult(12, android.app.Activity.RESULT_OK, null);
        assertEquals(2, editor.undoHistory.size());
        assertEquals(Color.BLUE, editor.currentBitmap.getPixel(5, 5));
        editor.onActivityResult(21, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(2, editor.undoHistory.size());
    }

    @Test
    public void everyToolRequestOpensItsTool() throws Exception {
        File photo = image(300, 200);
        // Each pair is a request code and the fragment tag the editor must show right after it
        // opens with that code; several codes share a tag.
        Object[][] tools = {
                {102, "stickerFragment"}, {103, "frameFragment"}, {104, "backgroundFragment"}, {105, "freeCropFragment"},
                {202, "freeCropFragment"}, {203, "freeCropFragment"}, {205, "calloutFragment"}, {208, "motionFragment"},
                {209, "adjustFragment"}, {210, "enhanceFragment"}, {211, "tiltShiftFragment"}, {212, "perspectiveFragment"},
                {214, "rotateFragment"}, {215, "colorSplash"}, {216, "overlayFragment"}, {218, "stickerFragment"},
                {219, "textFragment"}, {220, "photoFragment"}, {221, "fitFragment"}, {222, "brushFragment"},
                {223, "borderFragment"}, {224, "maskFragment"}, {225, "drawImageFragment"}, {226, "frameFragment"},
                {227, "backgroundFragment"}, {229, "overlay2Fragment"}, {2041, "effectFragment"}, {2045, "effectFragment"},
        };
        // Failures are collected instead of asserted one by one, so a single run reports every
        // code that breaks, each with its first stack frame.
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
        // These codes start a separate activity for result instead of showing a fragment.
        Object[][] activities = {
                {106, "VelneViaActivity"}, {201, "CropActivity"}, {206, "CloneImageActivity"}, {207, "StretchActivity"}, {231, "VelneViaActivity"},
        };
        for (Object[] tool : activities) {
            try {
                EditActivity editor = open(photo, 0, (Integer) tool[0]);
                // Polls up to 50 rounds of a 20 ms sleep and a looper idle; if nothing was
                // started, the next call throws and the catch records it.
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
        // The comparison against the collected text fails with every failing code in its message.
        assertEquals("", failures.toString());
    }
}
