/*
 * Robolectric tests for the hair and skin colouring screen that the editor reaches with request
 * 231 or 106. open starts the editor on a 300 by 200 image turned 90 degrees, takes the intent the
 * editor started for result, and builds the colouring activity from it; both are kept in fields
 * for the helpers and tests. stroke, click and touch feed in touches and clicks and idle the main
 * looper so that posted work runs, while alpha reads the tool's result bitmap. At the end the
 * colouring activity's result is fed back into the editor's onActivityResult to check what the
 * editor keeps.
 */
package com.garreza.cam.technology.app.editor.feature.beauty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.velnevia.ui.VelneViaEditor;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/** Issue 18: hair and skin colour (231, 106). */
@RunWith(RobolectricTestRunner.class)
public class HairColorToolTest {

    /**
     * Set by open and read by the helpers, so open must run before stroke, click or alpha.
     */
    EditActivity editor;
    VelneViaActivity hair;

    VelneViaEditor open(int request) throws Exception {
        editor = EditorTest.open(EditorTest.image(300, 200), 90, request);
        EditorTest.waitUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The editor starts the screen with code 88 and ShowAds set; the same code is used later
        // to hand the result back.
        assertEquals(88, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("ShowAds", false));
        // a phone has OpenGL ES 2, which GPUImage asks for; the emulated device reports none
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) editor.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Built from the very intent the editor recorded, so it gets the same image and extras
        // that the editor sent.
        hair = Robolectric.buildActivity(VelneViaActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VelneViaEditor tool = hair.editor;
        // The tool is ready once its right panel exists and the progress view has gone.
        EditorTest.waitUntil(() -> tool.rightPanel != null && hair.progressView.getVisibility() == View.GONE);
        return tool;
    }

    /** A finger stroke across the image at height y (image pixels), from x0 to x1. */
    void stroke(float x0, float x1, float y) {
        // The start, middle and end of the stroke in image pixels, mapped through the image view's
        // matrix into view coordinates, because touches arrive in view space.
        float[] p = {x0, y, (x0 + x1) / 2, y, x1, y};
        hair.scaleImage.getImageMatrix().mapPoints(p);
        View view = hair.scaleImage;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Down, move and up, 10 ms apart, at the start, middle and end points in turn.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], p[2 * i], p[2 * i + 1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives 255 where a stroke painted the layer and 0 where nothing was painted.
     */
    static int alpha(VelneViaEditor tool, int x, int y) {
        return Color.alpha(tool.resultBitmap.getPixel(x, y));
    }

    void click(int id) {
        hair.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void strokesAreRecordedUndoneRedoneErasedAndCancelLeavesTheImage() throws Exception {
        VelneViaEditor tool = open(231);
        // the editor's image, turned by the orientation
        assertEquals(200, hair.bitmap.getWidth());
        // Two strokes across x 20 to 180, at y 250 and at y 50; y 150 between them stays
        // unpainted.
        stroke(20, 180, 250);
        stroke(20, 180, 50);
        // Each stroke is saved to a numbered file, so waiting for tool_2.jpg waits for the second
        // stroke.
        EditorTest.waitUntil(() -> hair.getFileStreamPath("tool_2.jpg").exists());
        assertEquals(255, alpha(tool, 100, 250));
        assertEquals(255, alpha(tool, 100, 50));
        assertEquals(0, alpha(tool, 100, 150));
        // Undo returns to saved step 1, which has only the lower stroke; redo brings back step 2
        // and the upper stroke.
        click(R.id.mUndoButton);
        EditorTest.waitUntil(() -> tool.savedIndex == 1);
        assertEquals(0, alpha(tool, 100, 50));
        assertEquals(255, alpha(tool, 100, 250));
        click(R.id.mRedoButton);
        EditorTest.waitUntil(() -> tool.savedIndex == 2);
        assertEquals(255, alpha(tool, 100, 50));
        // the eraser (right mode) takes the colour away again
        click(R.id.velRightMode);
        // The eraser stroke is a third step, hence maxStep 3; undoing it restores the lower stroke
        // at step 2.
        stroke(20, 180, 250);
        assertEquals(0, alpha(tool, 100, 250));
        assertEquals(3, tool.maxStep);
        click(R.id.mUndoButton);
        EditorTest.waitUntil(() -> tool.savedIndex == 2);
        assertEquals(255, alpha(tool, 100, 250));
        click(R.id.mUndoButton);
        EditorTest.waitUntil(() -> tool.savedIndex == 1);
        // Undo from step 1 reaches step 0, where nothing is painted.
        click(R.id.mUndoButton);
        assertEquals(0, alpha(tool, 100, 250));
        assertEquals(0, tool.currentStep);
        // cancel closes the tool without a change and removes its stroke files; close leaves the screen
        click(R.id.mCancelButton);
        // Cancel drops the tool, deletes its stroke files and leaves the screen's history at its
        // first entry.
        assertEquals(null, hair.editor);
        assertFalse(hair.getFileStreamPath("tool_1.jpg").exists());
        assertEquals(1, hair.history.size());
        click(R.id.velClose);
        assertTrue(hair.isFinishing());
        // The closed screen's result goes to the editor under code 88; a cancelled result keeps
        // the editor's single history entry, and the editor finishes.
        editor.onActivityResult(88, shadowOf(hair).getResultCode(), shadowOf(hair).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hair).getResultCode());
        assertEquals(1, editor.undoHistory.size());
        assertTrue(editor.isFinishing());
    }

    /**
     * Searches a view tree depth-first for the first colour picker view. A view that is not a
     * group has no children, so the loop skips it, and null means that no picker was found.
     */
    static com.flask.colorpicker.ColorPickerView picker(View view) {
        if (view instanceof com.flask.colorpicker.ColorPickerView) {
            return (com.flask.colorpicker.ColorPickerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            com.flask.colorpicker.ColorPickerView found = picker(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void strengthCompareColoursSkinPanelDoneAndSave() throws Exception {
        VelneViaEditor tool = open(106);
        stroke(20, 180, 250);
        // strength: the bar at its middle gives the colour layer half alpha
        View bar = hair.strengthBar;
        // A press and release at the bar's middle sets the strength to about half of 255, within
        // 3, and the colour layer drawable takes that alpha.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals(128, tool.alpha, 3);
        assertEquals(tool.alpha, tool.previewDrawables[1].getAlpha());
        // press to compare hides the colour layer
        touch(hair.touchView, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(0, tool.previewDrawables[1].getAlpha());
        touch(hair.touchView, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(tool.alpha, tool.previewDrawables[1].getAlpha());
        // a preset colour and the custom colour wheel: the project's part runs (swatch tinted, colour
        // layer filled, progress shown); the recolouring itself is GPUImage's, which has no EGL here
        androidx.recyclerview.widget.RecyclerView list = hair.findViewById(R.id.velColorList);
        // The item at position 2 is the brown preset #3B2219. Picking it shows the progress view,
        // tints the swatch and fills the working layer with brown, checked at pixel (0, 0).
        list.getChildAt(2).findViewById(R.id.colorItem).performClick();
        assertEquals(2, tool.colorAdapter.selectedPosition);
        assertEquals(View.VISIBLE, hair.progressView.getVisibility());
        int brown = Color.parseColor("#3B2219");
        Bitmap swatch = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) tool.compareView).getDrawable()).getBitmap();
        assertEquals(brown, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
        EditorTest.waitUntil(() -> tool.workingBitmap.getPixel(0, 0) == brown);
        // Position 0 opens the custom colour dialog; a touch at 0.8 of the wheel's width picks a
        // colour, which is read back from the wheel.
        list.getChildAt(0).findViewById(R.id.noneView).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.flask.colorpicker.ColorPickerView wheel = picker(dialog.getWindow().getDecorView());
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.8f, wheel.getWidth() / 2f);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() * 0.8f, wheel.getWidth() / 2f);
        int picked = wheel.getSelectedColor();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditorTest.waitUntil(() -> tool.workingBitmap.getPixel(0, 0) == picked);
        // The swatch bitmap fetched earlier now shows the picked colour, so the tool repaints that
        // same bitmap.
        assertEquals(picked, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
        // skin colour panel takes the right panel's place, strokes hide it while drawing
        click(R.id.velSkinButton);
        assertEquals(View.VISIBLE, tool.skinColorPanel.getVisibility());
        assertEquals(View.GONE, tool.rightPanel.getVisibility());
        stroke(20, 180, 50);
        assertEquals(View.VISIBLE, tool.skinColorPanel.getVisibility());
        click(R.id.fml_editor_skin_color_close);
        assertEquals(View.VISIBLE, tool.rightPanel.getVisibility());
        // Done blends the layer into the image as a step of the screen, and closes the tool
        click(R.id.mDoneButton);
        // Done clears the tool and adds a screen history entry; undo and redo then move the
        // history index between 0 and 1.
        assertEquals(null, hair.editor);
        assertEquals(2, hair.history.size());
        assertEquals(View.VISIBLE, hair.toolsLayout.getVisibility());
        click(R.id.mUndoButton);
        assertEquals(0, hair.historyIndex);
        click(R.id.mRedoButton);
        assertEquals(1, hair.historyIndex);
        // Save hands the image back by file name; the editor takes it into its history
        click(R.id.velSave);
        assertTrue(hair.isFinishing());
        String file = shadowOf(hair).getResultIntent().getStringExtra("Result_Image_URI");
        // The result intent carries a file name. After the editor reads it, the history has two
        // entries, the image is 300 tall like the turned image, and the file has been deleted.
        editor.onActivityResult(88, shadowOf(hair).getResultCode(), shadowOf(hair).getResultIntent());
        assertEquals(2, editor.undoHistory.size());
        assertEquals(300, editor.currentBitmap.getHeight());
        assertFalse(editor.getFileStreamPath(file).exists());
    }
}
