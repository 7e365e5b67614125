/*
 * Drives the editor's crop, rotate and perspective tools on a 300x200 photo and checks what each
 * one commits to the editor's undo history. Crop runs as a separate activity. openCrop waits for
 * the editor to start it with request code 12 and builds it from that intent. handBack then
 * replays the crop's result into the editor, so the two helpers bracket the gestures in that
 * order. Rotate and perspective run as editor fragments found by tag, so they need no hand-off.
 * drag turns one finger movement into a complete down-move-up gesture.
 */
package com.garreza.cam.technology.app.editor.feature.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;
import com.garreza.cam.technology.app.editor.fragment.PerspectiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/** Issue 14: crop (201), rotate (214), perspective (212). */
@RunWith(RobolectricTestRunner.class)
public class CropToolTest {
    /**
     * Compared exactly against pixels of the photo from EditorTest.image, so it must equal the
     * colour that helper paints in the blue quarter.
     */
    static final int BLUE = Color.rgb(40, 40, 200);

    /**
     * Sends a down at (x0, y0), a move to the midpoint, a move to (x1, y1) and an up, 10 ms apart
     * and with one shared down time, so the view sees a single continuous stroke.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Opens the editor on a 300x200 photo turned by orientation and starts the crop screen it asks for. */
    static CropActivity openCrop(EditActivity editor) throws Exception {
        // The editor may record the crop launch only after open returns, so this polls for it
        // instead of reading it at once.
        EditorTest.waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        // setup() runs the crop activity through create, start and resume with the editor's own
        // intent. Idling the main looper then runs whatever it posted while loading the image.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /**
     * Valid only after the crop screen has finished itself. Its recorded result code and intent go
     * back to the editor under the same request code 12, which is how the editor learns of a save
     * or a cancel.
     */
    static void handBack(EditActivity editor, CropActivity crop) {
        assertTrue(crop.isFinishing());
        editor.onActivityResult(12, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void squareCropOfTheDraggedRegionReachesTheHistory() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 90, 201);
        CropActivity crop = openCrop(editor);
        // the editor's image is the photo turned 90 degrees: 200x300, blue quarter top-right
        assertEquals(200, crop.bitmap.getWidth());
        assertEquals(BLUE, crop.bitmap.getPixel(150, 50));
        // The 1:1 button must make the overlay frame square to within one pixel.
        crop.findViewById(R.id.cropRatio11).performClick();
        assertEquals(crop.overlayView.getCropViewRect().width(), crop.overlayView.getCropViewRect().height(), 1f);
        // drag the image down as far as it goes: the square shows the photo's top
        drag(crop.cropView, 100, 100, 100, 400);
        crop.findViewById(R.id.cropSave).performClick();
        handBack(editor, crop);
        // The first history entry is the opened image, so a size of 2 means exactly one crop was
        // committed.
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.currentBitmap;
        // The square spans the whole 200-wide turned image, so the result is 200x200. Its right
        // column stays blue and its left column red, keeping the turned photo's left-right layout.
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
        assertEquals(BLUE, result.getPixel(150, 120));
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(50, 120));
    }

    @Test
    public void straightenAndTurnChangeTheCropAndBackCancels() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 201);
        CropActivity crop = openCrop(editor);
        // free: the frame starts at the photo's 3:2 and its corner drags; the image follows the frame
        android.graphics.RectF frame = new android.graphics.RectF(crop.overlayView.getCropViewRect());
        assertEquals(1.5f, frame.width() / frame.height(), 0.01f);
        // The drag starts on the frame's top-left corner and moves it 60 right and 20 down. Only
        // that corner moves, so the left edge shifts by 60 within half a pixel, and the image
        // view's cropRect must match the overlay exactly.
        drag(crop.cropView, frame.left, frame.top, frame.left + 60, frame.top + 20);
        android.graphics.RectF dragged = crop.overlayView.getCropViewRect();
        assertEquals(frame.left + 60, dragged.left, 0.5f);
        assertEquals(dragged, crop.imageView.cropRect);
        // pinch-zoom x2 (what the scale gesture calls)
        crop.imageView.postScale(2f, dragged.centerX(), dragged.centerY());
        // The quarter-turn button sets 90 degrees. The straighten bar then adds its own angle on
        // top: progress 55 reads 10° and gives a total of 100.
        crop.findViewById(R.id.cropRotate90).performClick();
        assertEquals(90f, crop.imageView.getCurrentAngle(), 0.01f);
        crop.rotateSeekBar.setProgress(55);
        assertEquals("10°", crop.rotateText.getText().toString());
        assertEquals(100f, crop.imageView.getCurrentAngle(), 0.01f);
        crop.findViewById(R.id.cropSave).performClick();
        handBack(editor, crop);
        // the dragged frame at twice the zoom, in photo pixels
        assertEquals(300 * dragged.width() / frame.width() / 2, editor.currentBitmap.getWidth(), 1);
        assertEquals(200 * dragged.height() / frame.height() / 2, editor.currentBitmap.getHeight(), 1);
        assertEquals(2, editor.undoHistory.size());

        // A fresh editor checks cancel. The crop screen returns RESULT_CANCELED, history keeps
        // only the opened image, and the editor, opened for this one tool, finishes.
        EditActivity other = EditorTest.open(EditorTest.image(300, 200), 0, 201);
        CropActivity cancelled = openCrop(other);
        cancelled.findViewById(R.id.cropCancel).performClick();
        handBack(other, cancelled);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertEquals(1, other.undoHistory.size());
        assertTrue(other.isFinishing());
    }

    @Test
    public void rotateTurnsAndFlipsIntoTheHistory() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 214);
        // The rotate tool is the fragment tagged rotateFragment inside the editor, so Done commits
        // directly. Idling lets the posted commit run before history is read.
        View tool = editor.getSupportFragmentManager().findFragmentByTag("rotateFragment").getView();
        tool.findViewById(R.id.btnRotateRight).performClick();
        tool.findViewById(R.id.btnFlipVertical).performClick();
        tool.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, editor.undoHistory.size());
        // A right turn swaps the sides, so 300x200 becomes 200x300.
        assertEquals(200, editor.currentBitmap.getWidth());
        assertEquals(300, editor.currentBitmap.getHeight());
        // turned right the blue quarter is top-right; flipped upside down it is bottom-right
        assertEquals(BLUE, editor.currentBitmap.getPixel(150, 250));
        assertEquals(Color.rgb(200, 40, 40), editor.currentBitmap.getPixel(150, 50));

        // Cancel in the rotate fragment adds no history entry and ends the single-tool editor.
        EditActivity other = EditorTest.open(EditorTest.image(300, 200), 0, 214);
        other.getSupportFragmentManager().findFragmentByTag("rotateFragment").getView()
                .findViewById(R.id.buttonCancel).performClick();
        assertEquals(1, other.undoHistory.size());
        assertTrue(other.isFinishing());
    }

    @Test
    public void perspectiveWheelTiltsAndSaves() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 212);
        PerspectiveFragment tool = (PerspectiveFragment) editor.getSupportFragmentManager().findFragmentByTag("perspectiveFragment");
        View wheel = tool.getView().findViewById(R.id.perspectiveWheel);
        // Drags are measured in the wheel's tick spacing, so a 20-tick drag to the right must read
        // "20 °" at any pixel scale.
        float tick = tool.wheel.tickSpacing;
        drag(wheel, 10, 5, 10 + 20 * tick, 5);
        assertEquals("20 °", tool.resetDegree.getText().toString());
        // Switching to the vertical axis shows that axis's own value of 0. The horizontal 20 is
        // kept and still shapes the saved image.
        tool.btnVertical.performClick();
        assertEquals("0 °", tool.resetDegree.getText().toString());
        // A 10-tick drag to the left sets the vertical tilt to -10.
        drag(wheel, 10 + 10 * tick, 5, 10, 5);
        assertEquals(-10f, tool.verticalPerspective, 0.01f);
        tool.getView().findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.currentBitmap;
        assertEquals(300, result.getWidth());
        // horizontal tilt shortens the right edge, the vertical -10 the bottom edge
        assertEquals(0, Color.alpha(result.getPixel(299, 1)));
        assertEquals(0, Color.alpha(result.getPixel(2, 198)));
        assertEquals(255, Color.alpha(result.getPixel(2, 1)));
        assertEquals(BLUE, result.getPixel(20, 20));
    }
}
