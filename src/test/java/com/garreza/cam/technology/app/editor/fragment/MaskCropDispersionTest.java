/*
 * Robolectric tests that drive the editor's mask tool, its eraser screen, free crop and dispersion
 * through their own views. They use clicks, seek bar listener calls and synthetic finger strokes
 * given in photo pixels and mapped to screen coordinates. Each test opens a 300 x 200 photo with
 * EditorTest.open and works one tool. It then checks pixels of the tool's working bitmaps or of
 * the bitmap that committed(editor) returns, the tool's mask path, whether fragments are still
 * present, or the size of undoHistory. The helpers stroke, slide and near are shared by all tests,
 * and stroke and drag also use the static idle and drag of BorderFrameFitTest.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static com.garreza.cam.technology.app.editor.base.EditorTest.image;
import static com.garreza.cam.technology.app.editor.base.EditorTest.open;
import static com.garreza.cam.technology.app.editor.fragment.BorderFrameFitTest.committed;
import static com.garreza.cam.technology.app.editor.fragment.BorderFrameFitTest.drag;
import static com.garreza.cam.technology.app.editor.fragment.BorderFrameFitTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.eraser.EraserView;
import app.editor.listeners.DispersionFragment;
import app.editor.listeners.EraserFragment;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/** Issue 13: mask, its eraser screen, free crop and dispersion, run from their entries. */
@RunWith(RobolectricTestRunner.class)
public class MaskCropDispersionTest {
    /**
     * Untouched photo pixels are compared against this colour with assertEquals, so the tests pass
     * only if image() fills the photo with it.
     */
    static final int RED = Color.rgb(200, 40, 40);

    /** Draws the view a frame (as the screen does), then a finger stroke through the given bitmap points. */
    static void stroke(View view, Matrix matrix, float... xy) {
        // Draws into a throwaway 1080 x 1920 bitmap, so the view renders a frame before the
        // touches. The result is discarded.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // mapPoints works in place, so the clone keeps the caller's array unchanged. This matters
        // because the shared DIAMOND is stroked by more than one test.
        float[] p = xy.clone();
        matrix.mapPoints(p);
        // All events use the same time as both down time and event time.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < p.length; i += 2) {
            // The first pair becomes ACTION_DOWN and every later pair ACTION_MOVE. For DIAMOND's
            // five points this gives one DOWN and four MOVEs, and then an UP at (225, 50).
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p[i], p[i + 1], 0));
        }
        // The UP repeats the last point. The call needs at least one x,y pair, because an empty
        // array would index -2 and throw.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1], 0));
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // Runs the work posted to the main looper during the stroke, so the checks that follow see
        // its effects.
        idle();
    }

    /** A whole user drag of a slider: touch, move, release. */
    static void slide(View root, int id, int progress) {
        SeekBar bar = root.findViewById(id);
        // Takes the listener the fragment registered, so start and stop tracking can be called on
        // it directly around the progress change.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        drag(root, id, progress);
        listener.onStopTrackingTouch(bar);
    }

    /** Colours equal within the soft edge of a brush. */
    static void near(int expected, int actual) {
        // Compares the four 8-bit channels (blue, green, red and alpha at shifts 0, 8, 16 and 24)
        // one by one, allowing 16 steps each. For example, 0xFFC82828 against 0xF0D02020 passes.
        // The failure message is the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >>> shift & 255) - (actual >>> shift & 255)) <= 16);
        }
    }

    /** A diamond lasso on the right half of the 300 x 200 photo. */
    static final float[] DIAMOND = {225, 50, 275, 100, 225, 150, 175, 100, 225, 50};

    @Test
    public void maskShiftsTheHueExceptWhereTheMaskIsErased() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 224);
        MaskFragment mask = editor.maskFragment;
        View root = mask.getView();
        slide(root, R.id.sbHue, 83);  // about 300 degrees
        // (240, 60) is inside the diamond region, so the hue slider changes its colour in the mask
        // preview.
        assertNotEquals(RED, mask.maskBitmap.getPixel(240, 60));
        slide(root, R.id.sbOpacity, 0);  // no effect left
        assertEquals(RED, mask.maskBitmap.getPixel(240, 60));
        // Opacity goes back to full before the mask is edited, so the final commit shows the hue
        // change again.
        slide(root, R.id.sbOpacity, 255);
        mask.getView().findViewById(R.id.btnEditMask).performClick();
        idle();
        EraserFragment eraser = (EraserFragment) editor.getSupportFragmentManager().findFragmentByTag("maskEditFragment");
        // Erases a horizontal line at y = 150 from x = 200 to 280. eraser.matrix maps these photo
        // pixels to view coordinates.
        stroke(eraser.eraserView, eraser.matrix, 200, 150, 280, 150);
        eraser.getView().findViewById(R.id.buttonDone).performClick();
        idle();
        // Done on the eraser screen hands the stroke back to the mask fragment as a non-empty
        // path.
        assertTrue(mask.maskPath != null && !mask.maskPath.isEmpty());
        root.findViewById(R.id.buttonDone).performClick();
        // committed(editor) returns the bitmap stored after the mask's Done.
        Bitmap result = committed(editor);
        // near rather than assertEquals, because the brush has a soft edge.
        near(RED, result.getPixel(240, 150));                  // erased: the photo
        assertNotEquals(RED, result.getPixel(240, 60));        // elsewhere: the hue moved
    }

    @Test
    public void maskModesTabsAndBrushSize() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 224);
        MaskFragment mask = editor.maskFragment;
        View root = mask.getView();
        root.findViewById(R.id.btnEditMask).performClick();
        idle();
        EraserFragment eraser = (EraserFragment) editor.getSupportFragmentManager().findFragmentByTag("maskEditFragment");
        // The same y = 150 stroke as in the previous test. No hue slider has been moved here.
        stroke(eraser.eraserView, eraser.matrix, 200, 150, 280, 150);
        eraser.getView().findViewById(R.id.buttonDone).performClick();
        idle();
        mask.maskMenu.modes[1].performClick();  // the effect only under the mask
        // (240, 60) lies 90 px above the stroke, outside the default brush, so in mask-only mode
        // it keeps the photo colour.
        assertEquals(RED, mask.maskBitmap.getPixel(240, 60));
        assertNotEquals(RED, mask.maskBitmap.getPixel(240, 150));
        slide(root, R.id.secondaryControl, 100);  // hard edge
        // A brush 200 px wide reaches 100 px from the y = 150 line, which covers y = 60 (90 px
        // away) but not y = 5 (145 px away).
        slide(root, R.id.primaryControl, 200);    // 200 px wide: reaches y = 60
        assertNotEquals(RED, mask.maskBitmap.getPixel(240, 60));
        assertEquals(RED, mask.maskBitmap.getPixel(240, 5));
        mask.maskMenu.tabs[0].performClick();     // the original
        assertEquals(RED, mask.maskBitmap.getPixel(240, 150));
        // The original tab also hides the hue control.
        assertEquals(View.GONE, root.findViewById(R.id.hueView).getVisibility());
    }

    @Test
    public void eraserScreenErasesThenRestoresThePixels() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 224);
        editor.maskFragment.getView().findViewById(R.id.btnEditMask).performClick();
        idle();
        EraserFragment eraser = (EraserFragment) editor.getSupportFragmentManager().findFragmentByTag("maskEditFragment");
        EraserView view = eraser.eraserView;
        // Taken before any stroke, as the reference for both the restore check and the untouched
        // pixel check.
        int before = view.destBitmap.getPixel(240, 150);
        slide(eraser.getView(), R.id.sbEraserSize, 10);
        stroke(view, eraser.matrix, 200, 30, 280, 30);
        // With a 10 px brush, y = 50 is 20 px from the y = 30 line and stays exactly as before,
        // while the line itself loses most of its alpha.
        assertTrue(Color.alpha(view.destBitmap.getPixel(240, 30)) < 200);
        assertEquals(before, view.destBitmap.getPixel(240, 50));  // a 10 px brush
        slide(eraser.getView(), R.id.sbEraserSize, 50);
        stroke(view, eraser.matrix, 200, 150, 280, 150);
        // A 50 px brush clears the stroke centre almost fully, to an alpha below 16.
        assertTrue(Color.alpha(view.destBitmap.getPixel(240, 150)) < 16);
        eraser.getView().findViewById(R.id.btnRestore).performClick();
        stroke(view, eraser.matrix, 200, 150, 280, 150);
        // The restore stroke over the same line brings the pixels back to within the brush's
        // soft-edge tolerance.
        near(before, view.destBitmap.getPixel(240, 150));
        // (60, 180) was never under any stroke and must match exactly.
        assertEquals(before, view.destBitmap.getPixel(60, 180));
        eraser.getView().findViewById(R.id.buttonCancel).performClick();
        idle();
        // Cancel removes the eraser screen from the fragment manager.
        assertEquals(null, editor.getSupportFragmentManager().findFragmentByTag("maskEditFragment"));
        editor.maskFragment.getView().findViewById(R.id.buttonCancel).performClick();
        idle();
        // Cancelling both screens leaves history at its single entry, so neither screen added a
        // step.
        assertEquals(1, editor.undoHistory.size());
    }

    @Test
    public void eraserUndoAndRedoStepThroughTheStrokes() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 224);
        editor.maskFragment.getView().findViewById(R.id.btnEditMask).performClick();
        idle();
        EraserFragment eraser = (EraserFragment) editor.getSupportFragmentManager().findFragmentByTag("maskEditFragment");
        EraserView view = eraser.eraserView;
        // Undo and redo are read once and clicked repeatedly through the test.
        View undo = eraser.getView().findViewById(R.id.btnEraserUndo), redo = eraser.getView().findViewById(R.id.btnEraserRedo);
        int before = view.destBitmap.getPixel(240, 150);
        slide(eraser.getView(), R.id.sbEraserSize, 20);
        stroke(view, eraser.matrix, 200, 50, 280, 50);
        stroke(view, eraser.matrix, 200, 150, 280, 150);
        undo.performClick();
        // Each check is made after drawing a frame.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertTrue(Color.alpha(view.destBitmap.getPixel(240, 50)) < 200);
        assertEquals(before, view.destBitmap.getPixel(240, 150));
        undo.performClick();
        // The second undo removes the first stroke and the third finds nothing left. The extra
        // click must not fail or change the pixels.
        undo.performClick();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertEquals(before, view.destBitmap.getPixel(240, 50));
        redo.performClick();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // Redo brings back only the first stroke, so y = 150 stays original.
        assertTrue(Color.alpha(view.destBitmap.getPixel(240, 50)) < 200);
        assertEquals(before, view.destBitmap.getPixel(240, 150));
        stroke(view, eraser.matrix, 200, 100, 280, 100);  // drops the undone second stroke
        redo.performClick();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // After the new stroke, redo has nothing to bring back, so the undone y = 150 stroke stays
        // gone.
        assertEquals(before, view.destBitmap.getPixel(240, 150));
        assertTrue(Color.alpha(view.destBitmap.getPixel(240, 100)) < 200);
        undo.performClick();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // Undo now removes the y = 100 stroke, leaving the first one.
        assertEquals(before, view.destBitmap.getPixel(240, 100));
        assertTrue(Color.alpha(view.destBitmap.getPixel(240, 50)) < 200);
        eraser.getView().findViewById(R.id.buttonDone).performClick();
        idle();
        android.graphics.RectF bounds = new android.graphics.RectF();  // Done applies the first stroke only
        editor.maskFragment.maskPath.computeBounds(bounds, true);
        // A bottom of 50 ± 1 means the path follows only the y = 50 line. Had the y = 100 or y =
        // 150 stroke been applied, the bottom would be 100 or more.
        assertEquals(50, bounds.bottom, 1);
    }

    @Test
    public void eraserUndoAndRedoStepThroughTheRestoreStrokes() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 224);
        editor.maskFragment.getView().findViewById(R.id.btnEditMask).performClick();
        idle();
        EraserFragment eraser = (EraserFragment) editor.getSupportFragmentManager().findFragmentByTag("maskEditFragment");
        EraserView view = eraser.eraserView;
        // (220, 175) is 25 px below the erase line, inside the half width of the 50 px brush, and
        // it sits on the later restore line from x 200 to 240.
        int before = view.destBitmap.getPixel(220, 175);
        slide(eraser.getView(), R.id.sbEraserSize, 50);
        stroke(view, eraser.matrix, 200, 150, 280, 150);
        eraser.getView().findViewById(R.id.btnRestore).performClick();
        // The restore stroke covers x 200 to 240 only, so (270, 175) stays erased and serves as
        // the reference at the undo check.
        stroke(view, eraser.matrix, 200, 175, 240, 175);
        near(before, view.destBitmap.getPixel(220, 175));
        eraser.getView().findViewById(R.id.btnEraserUndo).performClick();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        near(view.destBitmap.getPixel(270, 175), view.destBitmap.getPixel(220, 175));  // the edge looks as past the restore
        eraser.getView().findViewById(R.id.btnEraserRedo).performClick();
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // Redo of the restore brings (220, 175) back near its original colour.
        near(before, view.destBitmap.getPixel(220, 175));
    }

    @Test
    public void freeCropKeepsTheLassoAndClearsOutsideIt() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 202);
        FreeCropFragment crop = editor.freeCropFragment;
        stroke(crop.lassoView, crop.lassoView.matrix, 100, 100, 102, 101);  // a tap cuts nothing
        crop.btnNext.performClick();
        idle();
        // The two-point lasso is discarded by Next without a history entry.
        assertEquals(1, editor.undoHistory.size());
        stroke(crop.lassoView, crop.lassoView.matrix, DIAMOND);
        crop.btnNext.performClick();
        Bitmap result = committed(editor);
        // The commit is cropped to the diamond's 100 x 100 bounds, within 3 px.
        assertTrue(Math.abs(result.getWidth() - 100) <= 3 && Math.abs(result.getHeight() - 100) <= 3);
        // The crop's centre maps to photo (225, 100), inside the diamond.
        assertEquals(RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // (2, 2) and the opposite corner are inside the bounding box but outside the diamond, so
        // the crop makes them fully transparent.
        assertEquals(0, Color.alpha(result.getPixel(2, 2)));
        assertEquals(0, Color.alpha(result.getPixel(result.getWidth() - 3, result.getHeight() - 3)));
    }

    @Test
    public void dispersionScattersTheLassoAndCommits() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 203);
        FreeCropFragment crop = editor.freeCropFragment;
        stroke(crop.lassoView, crop.lassoView.matrix, DIAMOND);
        crop.btnNext.performClick();
        idle();
        editor.getSupportFragmentManager().findFragmentByTag("dispersionFragment").getView()
                .findViewById(R.id.button_cancel_action).performClick();
        idle();
        assertEquals(null, editor.getSupportFragmentManager().findFragmentByTag("dispersionFragment"));
        assertEquals(View.VISIBLE, crop.btnNext.getVisibility());
        assertEquals(1, editor.undoHistory.size());
        // A second Next reopens dispersion with the lasso that is still kept.
        crop.btnNext.performClick();
        idle();
        DispersionFragment dispersion = (DispersionFragment) editor.getSupportFragmentManager().findFragmentByTag("dispersionFragment");
        View root = dispersion.getView();
        root.findViewById(R.id.btnDirection).performClick();
        drag(root, R.id.seekBar, 180);   // scatter to the left
        // The same seekBar now sets the size instead of the direction.
        root.findViewById(R.id.btnSize).performClick();
        drag(root, R.id.seekBar, 50);
        root.findViewById(R.id.button_apply_action).performClick();
        Bitmap result = committed(editor);
        // Unlike the free crop, the dispersion commit keeps the photo's full width of 300.
        assertEquals(300, result.getWidth());
        assertNotEquals(RED, result.getPixel(150, 100));  // pieces fly left of the lasso
    }
}
