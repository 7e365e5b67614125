/*
 * Robolectric tests for the clone stamp screen that the editor starts for request 206. open builds
 * the screen from the intent the editor started with code 21, and frame advances the looper and
 * draws the clone view by hand, because the tests read what drawing produces. stroke maps image
 * points through the clone view's matrix and sends down, move and up with a frame after each;
 * slide drags a seek bar to a share of its track. The tests check result pixels against the blue
 * and red of EditorTest.image, then hand the screen's result back to the editor under code 21.
 */
package com.garreza.cam.technology.app.editor.feature.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/** Issue 15: clone stamp (206). */
@RunWith(RobolectricTestRunner.class)
public class CloneToolTest {
    /**
     * These are the two colours EditorTest.image paints: blue in the top-left quarter (x below 150
     * and y below 100 at 300 by 200) and red everywhere else.
     */
    static final int BLUE = Color.rgb(40, 40, 200);
    static final int RED = Color.rgb(200, 40, 40);

    EditActivity editor;
    CloneImageActivity clone;

    void open() throws Exception {
        editor = EditorTest.open(EditorTest.image(300, 200), 0, 206);
        EditorTest.waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(21, started.requestCode);
        clone = Robolectric.buildActivity(CloneImageActivity.class, started.intent).setup().get();
        frame();
    }

    /** The next screen frame: pending posts run and the clone view draws. */
    void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // Drawing into an offscreen bitmap of the view's size runs the view's draw code, which
        // nothing else in these tests does.
        clone.cloneView.draw(new Canvas(Bitmap.createBitmap(clone.cloneView.getWidth(), clone.cloneView.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger stroke over image points (x0,y) to (x1,y). */
    void stroke(View view, float x0, float x1, float y) {
        float[] a = {x0, y, (x0 + x1) / 2, y, x1, y};
        // Image coordinates go through the clone view's matrix, so each touch lands on the
        // intended image pixel.
        clone.cloneView.matrix.mapPoints(a);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], a[2 * i], a[2 * i + 1], 0));
            frame();
        }
    }

    /** Drags a slider from its left end to the given share of its width, as a finger does. */
    static void slide(View bar, float share) {
        long t = SystemClock.uptimeMillis();
        // The touch lands at the given share of the track between the paddings, so 1f is the
        // track's right end.
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void cloneStrokeCopiesTheSourceAndSaveReachesTheHistory() throws Exception {
        open();
        assertEquals(View.VISIBLE, clone.hintView.getVisibility());
        // Hardness goes to its right end before any stroke, so the pixel checks below all run at
        // full hardness.
        slide(clone.hardnessSeekBar, 1f);
        assertEquals("100 %", clone.hardnessText.getText().toString());
        // source point in the blue quarter, clone stroke over the red bottom-right
        stroke(clone.cloneView, 60, 60, 50);
        clone.findViewById(R.id.cloneBrush).performClick();
        stroke(clone.cloneView, 210, 240, 150);
        assertEquals(View.INVISIBLE, clone.hintView.getVisibility());
        // a new source in the red, cloned over part of the first stroke: the newer clone shows
        clone.findViewById(R.id.cloneSource).performClick();
        stroke(clone.cloneView, 280, 280, 20);
        clone.findViewById(R.id.cloneBrush).performClick();
        stroke(clone.cloneView, 200, 220, 170);
        clone.findViewById(R.id.cloneSave).performClick();
        // Saving finishes the screen off the main thread, so the test waits for it.
        EditorTest.waitUntil(() -> clone.isFinishing());
        editor.onActivityResult(21, shadowOf(clone).getResultCode(), shadowOf(clone).getResultIntent());
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.currentBitmap;
        assertEquals(BLUE, result.getPixel(60, 50));
        // (225, 100) lies outside the brush path, so it keeps the photo's red.
        assertEquals(RED, result.getPixel(225, 100));
        assertEquals(BLUE, result.getPixel(225, 140));
        assertEquals(RED, result.getPixel(205, 170));
    }

    @Test
    public void eraseCompareUndoBrushAndClose() throws Exception {
        open();
        slide(clone.hardnessSeekBar, 1f);
        // erasing before any clone stroke does nothing (and does not fail)
        clone.findViewById(R.id.cloneErase).performClick();
        stroke(clone.cloneView, 100, 200, 150);
        clone.findViewById(R.id.cloneSource).performClick();
        stroke(clone.cloneView, 60, 60, 50);
        clone.findViewById(R.id.cloneBrush).performClick();
        // Source (60, 50) and a stroke from (200, 150) give offset (-140, -100), so (230, 150)
        // takes (90, 50), which is blue.
        stroke(clone.cloneView, 200, 260, 150);
        assertEquals(BLUE, clone.cloneView.getResultBitmap().getPixel(230, 150));
        // the eraser brings the photo back where it goes
        clone.findViewById(R.id.cloneErase).performClick();
        // The eraser stroke starts at x 240, so (240, 150) shows the photo's red again while (205,
        // 150) keeps the clone.
        stroke(clone.cloneView, 240, 280, 150);
        Bitmap erased = clone.cloneView.getResultBitmap();
        assertEquals(BLUE, erased.getPixel(205, 150));
        assertEquals(RED, erased.getPixel(240, 150));
        // press to compare shows the photo alone
        View compare = clone.findViewById(R.id.cloneCompare);
        long t = SystemClock.uptimeMillis();
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(clone.cloneView.demoMode);
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(clone.cloneView.demoMode);
        // undo the erase, then the clone
        clone.findViewById(R.id.cloneUndo).performClick();
        frame();
        assertEquals(BLUE, clone.cloneView.getResultBitmap().getPixel(240, 150));
        clone.findViewById(R.id.cloneUndo).performClick();
        frame();
        assertEquals(RED, clone.cloneView.getResultBitmap().getPixel(230, 150));
        assertEquals(View.VISIBLE, clone.hintView.getVisibility());
        // the width slider sets the brush (1..128 px) and shows its preview while dragged
        View width = clone.widthSeekBar;
        float x = width.getPaddingLeft() + (width.getWidth() - width.getPaddingLeft() - width.getPaddingRight()) / 2f;
        width.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, width.getHeight() / 2f, 0));
        assertTrue(clone.brushPreview.show);
        width.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, width.getHeight() / 2f, 0));
        assertFalse(clone.brushPreview.show);
        assertEquals(clone.widthSeekBar.getProgress() + " px", clone.widthText.getText().toString());
        // The width maps progress 0 to 100 onto 1 to 128 px as 1 + 127 × progress / 100; for
        // example, progress 50 gives 64.5 and a preview size of 64.
        assertEquals(1 + 127 * clone.widthSeekBar.getProgress() / 100f, clone.cloneView.getWidthEraser(), 0.01f);
        assertEquals((int) clone.cloneView.getWidthEraser(), clone.brushPreview.size);
        // close leaves without a result; the single-tool editor ends unchanged
        clone.findViewById(R.id.cloneClose).performClick();
        assertTrue(clone.isFinishing());
        editor.onActivityResult(21, shadowOf(clone).getResultCode(), shadowOf(clone).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clone).getResultCode());
        assertEquals(1, editor.undoHistory.size());
        assertTrue(editor.isFinishing());
    }
}
