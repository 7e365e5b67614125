/*
 * Robolectric tests that drive the motion tool from start to finish. The first test draws a closed
 * lasso in MotionDrawFragment and refines the cut-out in CutActivity with eraser, undo, redo,
 * restore, zoom and feather. It then saves the cut to the "temp" file, feeds the result back to
 * the editor and applies the motion. The second test checks that applying with an open lasso, Back
 * with confirmation and Cancel each finish the editor with only the original photo in undoHistory.
 * Both tests share lasso, which finds the fragment by its "motionFragment" tag and draws through
 * DrawToolTest.touch with the view's matrix.
 */
package app.editor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;
import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;
import static com.garreza.cam.technology.app.editor.fragment.DrawToolTest.BLUE;
import static com.garreza.cam.technology.app.editor.fragment.DrawToolTest.RED;
import static com.garreza.cam.technology.app.editor.fragment.DrawToolTest.idle;
import static com.garreza.cam.technology.app.editor.fragment.DrawToolTest.touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.editor.lasso.MaskPathView;
import beautycam.technology.ltd.sweet.selfie.camera.R;

@RunWith(RobolectricTestRunner.class)
public class MotionCutTest {
    /**
     * The last point lands one pixel from the first, which closes the path through the corners
     * (160,20), (240,20) and (160,90).
     */
    static MotionDrawFragment lasso(EditActivity editor) {
        MotionDrawFragment motion = (MotionDrawFragment) editor.getSupportFragmentManager().findFragmentByTag("motionFragment");
        // A triangle in the red top-right part of the photo, right of the blue quarter.
        touch(motion.drawView, motion.drawView.matrix, 160, 20, 200, 20, 240, 20, 200, 55, 160, 90, 160, 55, 160, 21);
        return motion;
    }

    @Test
    public void lassoCutRefineAndMotionDoneChangeTheImageBesideTheSubject() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 208);
        MotionDrawFragment motion = lasso(editor);
        assertTrue(motion.drawView.closed);
        assertEquals(View.VISIBLE, motion.footer.getVisibility());
        // The count slider drives both imageCount and the label.
        motion.countSeekBar.setProgress(3);
        assertEquals(3, motion.drawView.imageCount);
        assertEquals("3", motion.countText.getText().toString());

        motion.rootView.findViewById(R.id.btnEraser).performClick();
        // The eraser button starts CutActivity for a result. CutActivity is built from that same
        // intent, and clearing the queue keeps this start from being read again later.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertTrue(started.intent.getComponent().getClassName().endsWith("CutActivity"));
        shadowOf(editor).clearNextStartedActivities();
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, started.intent).setup().get();
        idle();
        // The cut-out is the lasso's bounds, transparent outside the triangle.
        assertEquals(RED, cut.cropBitmap.getPixel(5, 5));
        assertEquals(0, Color.alpha(cut.cropBitmap.getPixel(75, 65)));
        assertTrue(cut.scale > 0);

        // Eraser with size and softness, undo, redo, restore.
        SeekBar size = cut.findViewById(R.id.seekbar_size_cut);
        size.setProgress(80);
        assertEquals(80, cut.cutView.strokeWidth);
        ((SeekBar) cut.findViewById(R.id.seekbar_hardness_cut)).setProgress(3);
        assertEquals(3, cut.cutView.blurRadius);
        // A stroke along y 10 from x 2 to 60 clears (30,10) but leaves (10,40), off the stroke,
        // opaque.
        touch(cut.cutView, cut.cutView.viewMatrix, 2, 10, 40, 10, 60, 10);
        assertEquals(0, Color.alpha(cut.cutView.getCropBitmap().getPixel(30, 10)));
        assertEquals(255, Color.alpha(cut.cutView.getCropBitmap().getPixel(10, 40)));
        cut.findViewById(R.id.cutUndo).performClick();
        assertEquals(RED, cut.cutView.getCropBitmap().getPixel(30, 10));
        cut.findViewById(R.id.cutRedo).performClick();
        assertEquals(0, Color.alpha(cut.cutView.getCropBitmap().getPixel(30, 10)));
        // In restore mode a short stroke over x 25 to 30 brings back (30,10), while (45,10),
        // outside it, stays erased.
        cut.findViewById(R.id.btnRedraw).performClick();
        touch(cut.cutView, cut.cutView.viewMatrix, 25, 10, 30, 10, 30, 10);
        assertEquals(RED, cut.cutView.getCropBitmap().getPixel(30, 10));
        assertEquals(0, Color.alpha(cut.cutView.getCropBitmap().getPixel(45, 10)));

        // Zoom mode pans the outline view.
        cut.findViewById(R.id.btnZoom).performClick();
        // Zoom mode moves the outline view's own matrix: a 30 px drag to the right shifts its x
        // translation by 30.
        MaskPathView outline = (MaskPathView) cut.editContainer.getChildAt(0);
        float[] before = new float[9];
        outline.matrix.getValues(before);
        outline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        outline.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 130, 100, 0));
        outline.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 130, 100, 0));
        float[] after = new float[9];
        outline.matrix.getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);

        // Feather softens the outline; save hands the cut back in "temp".
        cut.findViewById(R.id.cutTabFeather).performClick();
        idle();
        SeekBar feather = cut.findViewById(R.id.seekbar_blur_cut);
        feather.setProgress(60);
        // setProgress alone does not call onStopTrackingTouch, and the feather takes effect there,
        // so the test calls it; the top-row pixel (5,0) then loses opacity.
        shadowOf(feather).getOnSeekBarChangeListener().onStopTrackingTouch(feather);
        int edge = Color.alpha(cut.cropBitmap.getPixel(5, 0));
        assertTrue(edge < 255);
        // A failed write keeps the cut screen open with Save back.
        java.io.File temp = editor.getFileStreamPath("temp");
        assertTrue(temp.delete() && temp.mkdir());
        cut.findViewById(R.id.cutSave).performClick();
        EditorTest.waitUntil(() -> cut.saveButton.getVisibility() == View.VISIBLE);
        assertTrue(!cut.isFinishing() && temp.delete());
        cut.findViewById(R.id.cutSave).performClick();
        EditorTest.waitUntil(cut::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // The saved cut keeps both the area outside the lasso and the erased point transparent.
        Bitmap refined = BitmapFactory.decodeStream(editor.openFileInput("temp"));
        assertEquals(0, Color.alpha(refined.getPixel(75, 65)));
        assertEquals(0, Color.alpha(refined.getPixel(45, 10)));

        // The editor receives CutActivity's result intent as if that activity had returned, and
        // the motion view's cropped bitmap picks up the erasure.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        idle();
        assertEquals(0, Color.alpha(motion.drawView.getCroppedBitmap().getPixel(45, 10)));

        View demo = motion.rootView.findViewById(R.id.btnDemo);
        demo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // pressed is set only while a finger is down on btnDemo.
        assertTrue(motion.drawView.pressed);
        demo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // A drag over the closed lasso stretches the motion further left.
        touch(motion.drawView, motion.drawView.matrix, 200, 150, 180, 150, 170, 150, 170, 150);
        motion.rootView.findViewById(R.id.button_apply_action).performClick();
        idle();
        // History holds the original and the applied result.
        assertEquals(2, editor.undoHistory.size());
        // (120,60) and (145,60) lie in the blue quarter left of the lasso and now carry the
        // trailing copies; (250,150) lies below the lasso's bounds and stays red.
        assertNotEquals(BLUE, editor.currentBitmap.getPixel(120, 60));
        // Copies of the red subject trail left over the blue quarter; the subject is kept.
        assertNotEquals(BLUE, editor.currentBitmap.getPixel(145, 60));
        assertTrue(Color.red(editor.currentBitmap.getPixel(170, 60)) > 190);
        assertEquals(RED, editor.currentBitmap.getPixel(250, 150));
        // The share screen starts asynchronously after applying, so the test waits for it.
        EditorTest.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertTrue(shadowOf(editor).getNextStartedActivity().getComponent().getClassName().endsWith("ShareActivity"));
    }

    @Test
    public void theEditorsCallbackEndsCancelBackAndAnOpenLasso() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 208);
        MotionDrawFragment motion = (MotionDrawFragment) editor.getSupportFragmentManager().findFragmentByTag("motionFragment");
        // The fragment reports to the editor's motionCallback.
        assertSame(editor.motionCallback, motion.listener);
        motion.rootView.findViewById(R.id.btnEraser).performClick();
        // Without a closed lasso the eraser button starts nothing.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        lasso(editor);
        // Reset reopens the lasso. Applying with an open lasso then finishes the editor without
        // adding a history entry.
        motion.rootView.findViewById(R.id.btnReset).performClick();
        assertTrue(!motion.drawView.closed);
        motion.rootView.findViewById(R.id.button_apply_action).performClick();
        idle();
        assertEquals(1, editor.undoHistory.size());
        assertTrue(editor.isFinishing());

        EditActivity back = EditorTest.open(EditorTest.image(300, 200), 0, 208);
        lasso(back);
        // Back with a closed lasso asks for confirmation; the positive button ends the editor with
        // history unchanged.
        back.onBackPressed();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, back.undoHistory.size());
        assertTrue(back.isFinishing());

        EditActivity cancel = EditorTest.open(EditorTest.image(300, 200), 0, 208);
        lasso(cancel);
        ((MotionDrawFragment) cancel.getSupportFragmentManager().findFragmentByTag("motionFragment")).rootView
                .findViewById(R.id.button_cancel_action).performClick();
        idle();
        assertEquals(1, cancel.undoHistory.size());
        assertTrue(cancel.isFinishing());
    }
}
