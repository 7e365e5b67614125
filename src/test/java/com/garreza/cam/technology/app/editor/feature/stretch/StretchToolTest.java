/*
 * Exercises the stretch screen, which the editor starts for result with request code 999 on its
 * current image. open builds the editor, waits for that launch and builds StretchActivity from the
 * recorded intent. stroke sends a 20 px horizontal drag through the surface view's centre. click
 * presses a control and drains the main looper so that posted work lands before the asserts. The
 * tests cover mode buttons, brush radius, undo and redo, mesh, restore, reset, and the save or
 * close hand-back into the editor's undo history.
 */
package com.garreza.cam.technology.app.editor.feature.stretch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/**
 * Issue 16: stretch (207). The liquify mesh and its rendering are the CGE stand-in (image handed back
 * unchanged, steps counted); modes, undo/redo, mesh, intensity, save and hand-off are the project's.
 */
@RunWith(RobolectricTestRunner.class)
public class StretchToolTest {

    /**
     * Both fields are set by open(), so every test must call it first.
     */
    EditActivity editor;
    StretchActivity stretch;

    void open() throws Exception {
        // Orientation 90 means the stretch screen receives the photo turned, 200 wide and 300
        // high.
        editor = EditorTest.open(EditorTest.image(300, 200), 90, 207);
        EditorTest.waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);
        stretch = Robolectric.buildActivity(StretchActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void stroke() {
        View view = stretch.surfaceView;
        long t = SystemClock.uptimeMillis();
        // The stroke is placed relative to the laid-out view size. With a zero-size view it would
        // start at the origin.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx + 20, cy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx + 20, cy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        stretch.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheEditorsImageAndSaveReachesTheHistory() throws Exception {
        open();
        // the editor's image, turned by the orientation, as ActionTask wrote it
        assertEquals(200, stretch.sourceBitmap.getWidth());
        assertEquals(Color.rgb(40, 40, 200), stretch.sourceBitmap.getPixel(150, 50));
        // The loading view must be gone once the source image is ready.
        assertEquals(View.GONE, stretch.loadingView.getVisibility());
        assertEquals(200, stretch.deformWrapper.width);
        click(R.id.stretchBloat);
        stroke();
        click(R.id.stretchSave);
        assertTrue(stretch.isFinishing());
        // The stretch result is fed to the editor by hand under the same request code, 999.
        editor.onActivityResult(999, shadowOf(stretch).getResultCode(), shadowOf(stretch).getResultIntent());
        assertEquals(2, editor.undoHistory.size());
        assertEquals(200, editor.currentBitmap.getWidth());
        assertEquals(300, editor.currentBitmap.getHeight());
    }

    @Test
    public void modesUndoRedoMeshResetIntensityAndClose() throws Exception {
        open();
        int[] ids = {R.id.stretchForward, R.id.stretchBloat, R.id.stretchWrinkle};
        StretchActivity.DeformMode[] modes = StretchActivity.DeformMode.values();
        // The three buttons map in order onto DeformMode.values(), so reordering the enum breaks
        // this loop. Each one must set touchMode 4 and show the deform controls.
        for (int i = 0; i < 3; i++) {
            click(ids[i]);
            assertEquals(modes[i], stretch.deformMode);
            assertEquals(4, stretch.touchMode);
            assertEquals(View.VISIBLE, stretch.deformLayout.getVisibility());
        }
        // At progress 100 the brush radius is a quarter of the 200 px image width: 50.
        stretch.radiusSeekBar.setProgress(100);
        assertEquals(200 / 4f, stretch.brushRadius, 0.01f);
        // two strokes, two steps; undo twice, redo once
        stroke();
        stroke();
        assertEquals(2, stretch.deformWrapper.currentStep);
        // Two strokes made two steps. The third undo finds nothing left to undo and leaves the
        // step at 0 instead of going negative.
        click(R.id.stretchUndo);
        click(R.id.stretchUndo);
        click(R.id.stretchUndo);
        assertEquals(0, stretch.deformWrapper.currentStep);
        click(R.id.stretchRedo);
        assertEquals(1, stretch.deformWrapper.currentStep);
        // The mesh button must set the flag in both the activity and the wrapper.
        click(R.id.stretchMesh);
        assertTrue(stretch.meshShown && stretch.deformWrapper.meshShown);
        // restore: brush under the finger and, after a stroke, the intensity slider
        click(R.id.stretchRestore);
        assertEquals(1, stretch.touchMode);
        assertEquals(View.VISIBLE, stretch.restoreLayout.getVisibility());
        stroke();
        // After a restore stroke, moving the intensity slider queues exactly one task on the
        // surface view. Idling runs it.
        stretch.intensitySeekBar.setProgress(40);
        assertEquals(1, stretch.surfaceView.pendingSeekTasks);
        shadowOf(Looper.getMainLooper()).idle();
        // reset: mesh back to the original, steps and mesh cleared, touches and intensity ignored
        click(R.id.stretchReset);
        assertEquals(0, stretch.deformWrapper.stepCount);
        assertFalse(stretch.meshShown || stretch.deformWrapper.meshShown);
        stroke();
        assertEquals(0, stretch.deformWrapper.currentStep);
        stretch.intensitySeekBar.setProgress(70);
        assertEquals(0, stretch.surfaceView.pendingSeekTasks);
        // close: no result, the single-tool editor ends unchanged
        click(R.id.stretchClose);
        assertTrue(stretch.isFinishing());
        editor.onActivityResult(999, shadowOf(stretch).getResultCode(), shadowOf(stretch).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stretch).getResultCode());
        assertEquals(1, editor.undoHistory.size());
        assertTrue(editor.isFinishing());
    }
}
