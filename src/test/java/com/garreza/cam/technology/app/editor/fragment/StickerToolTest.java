/*
 * Robolectric tests for the sticker tool and the add-photo tool. Each test opens the editor on a
 * 300 x 200 photo with a request code, picks a sticker or feeds picked image files, and works the
 * option panels with clicks, direct listener calls and synthetic drags. It then checks the
 * sticker's corners and bitmaps, the fragments still present, the bitmap appended to undoHistory
 * and the next started activity. Helpers are shared: idle drains the main looper, tool finds a
 * fragment by tag after idling, and under maps the sticker's on-screen centre back to photo
 * pixels. applyEffect runs the effect tool for both the sticker and the placed photo.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;
import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.listeners.GalleryFragment;
import stretch.view.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerToolTest {

    static void idle() {
        // Runs all tasks queued on the paused main looper, including pending fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one DOWN at the start, four MOVEs at quarter steps and an UP at the end, with event
     * times 0 to 5. For example, (0,0) to (40,0) moves through x = 10, 20, 30 and 40. A
     * zero-length drag acts as a tap.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    static <T extends Fragment> T tool(EditActivity editor, String tag) {
        idle();
        // The unchecked cast returns null when no fragment has the tag. A fragment of another type
        // fails with ClassCastException at the caller's assignment.
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks the first sticker of the "emoji" category in the bottom panel. */
    static StickerView pick(StickerFragment f) {
        // Guards that item 0 is the emoji category before choosing it by position.
        assertEquals("sticker/emoji", f.stickerPanel.items.get(0).path);
        // Calls the spinner's listener directly for position 0, and then clicks the first grid
        // cell of that category.
        f.stickerPanel.spinner.getOnItemSelectedListener().onItemSelected(f.stickerPanel.spinner, null, 0, 0);
        f.stickerPanel.gridView.performItemClick(null, 0, 0);
        idle();
        return f.stickerView;
    }

    static float[] center(StickerView s) {
        float[] c = s.getCorners();
        // getCorners holds x,y pairs. This is the midpoint of the first and third pairs, which is
        // the centre when those two corners are opposite.
        return new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2};
    }

    /** The sticker's centre in photo pixels. */
    static int[] under(Matrix canvas, StickerView s) {
        float[] p = center(s);
        Matrix inverse = new Matrix();
        canvas.invert(inverse);
        inverse.mapPoints(p);
        return new int[]{(int) p[0], (int) p[1]};
    }

    static SeekBar.OnSeekBarChangeListener listener(SeekBar bar) {
        return shadowOf(bar).getOnSeekBarChangeListener();
    }

    static int sum(int color) {
        // A brightness measure from 0 to 765, used to compare colours before and after an
        // adjustment.
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    /** Chooses the second row of the effect tool's "Effect" category and presses its Done. */
    static void applyEffect(EditActivity editor) {
        EffectFragment effect = tool(editor, "effectFragment");
        // Opens the "Effect" category by clicking its child in the category strip, and then
        // selects row 1 of it.
        effect.llCategories.getChildAt(EffectFragment.CATEGORY_EFFECT).performClick();
        idle();
        effect.selectEffect(1);
        click(effect, R.id.btnEffectDone);
        // Done must close the effect tool.
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "effectFragment"));
    }

    @Test
    public void request218DrawsAMovedScaledStickerIntoThePhotoAndSaves() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 218);
        StickerFragment f = tool(editor, "stickerFragment");
        Bitmap photo = editor.currentBitmap;
        StickerView s = pick(f);
        float[] c = s.getCorners();
        // A drag starting at the centre moves the sticker, so corner 0 shifts 40 px right within 1
        // px.
        drag(s, center(s)[0], center(s)[1], center(s)[0] + 40, center(s)[1]);
        assertEquals(c[0] + 40, s.getCorners()[0], 1);
        c = s.getCorners();
        drag(s, c[4], c[5], c[4] + 30, c[5] + 30);
        // Dragging the third corner by (30, 30) must widen the sticker by more than 40 px, so the
        // handle scales it rather than moving one edge.
        assertTrue(s.getCorners()[4] - s.getCorners()[0] > c[4] - c[0] + 40);

        // The photo pixel under the sticker's centre is taken before deselecting, while the
        // sticker still exists.
        int[] p = under(f.matrix, s);
        // A tap at (2, 2) on the container, away from the sticker, clears the selected sticker.
        drag(f.stickerContainer, 2, 2, 2, 2);
        assertNull(f.stickerView);
        f.buttonDone.performClick();
        EditorTest.waitUntil(() -> editor.isFinishing());
        // Two entries: the opened photo and the saved result.
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.undoHistory.get(1);
        assertNotEquals(photo.getPixel(p[0], p[1]), result.getPixel(p[0], p[1]));
        // (5, 195) is far from the sticker and must stay unchanged.
        assertEquals(photo.getPixel(5, 195), result.getPixel(5, 195));
        assertTrue(shadowOf(editor).getNextStartedActivity().getComponent().getClassName().endsWith("ShareActivity"));
    }

    @Test
    public void mainMenuAndHomeSliderOpenTheToolAndCancelOrBackLeaveThePhoto() throws Exception {
        File image = EditorTest.image(300, 200);
        EditActivity editor = EditorTest.open(image, 0, 101);
        // The first pass leaves by the Cancel button and the second by Back. Both must close the
        // tool and add no history.
        for (int i = 0; i < 2; i++) {
            editor.menuAdapter.itemClickListener.onItemClick(1);
            StickerFragment f = tool(editor, "stickerFragment");
            pick(f);
            if (i == 0) f.buttonCancel.performClick(); else editor.onBackPressed();
            idle();
            assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "stickerFragment"));
            assertEquals(1, editor.undoHistory.size());
        }

        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        // Gallery permissions are granted first, so the slider click goes on to start the picker.
        shadowOf(home.getApplication()).grantPermissions(app.home.start.PermissionHolder.galleryPermissions);
        idle();
        home.findViewById(R.id.vpg_slider).findViewById(R.id.imv).performClick();
        idle();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(218, pick.requestCode);
        // Feeds the test photo back as the picker's result, which starts the editor with the same
        // request code.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(218, edit.getIntExtra("request", 0));
        // An editor built from that intent opens the sticker tool.
        assertNotNull(tool(Robolectric.buildActivity(EditActivity.class, edit).setup().get(), "stickerFragment"));
    }

    @Test
    public void optionsRecolourFadeBlurRotateAndRefresh() throws Exception {
        StickerFragment f = tool(EditorTest.open(EditorTest.image(300, 200), 0, 218), "stickerFragment");
        StickerView s = pick(f);
        // The original sticker size, used for centre and edge pixel positions below.
        int w = s.sourceBitmap.getWidth(), h = s.sourceBitmap.getHeight();
        click(f, R.id.btnStickerColor);
        assertEquals(View.VISIBLE, f.llOptionColor.getVisibility());
        f.colorAdapter.listener.onColorSelected(2, "#000000");
        assertEquals(Color.BLACK, s.getSavedStickerBitmap().getPixel(w / 2, h / 2));
        // Recolouring keeps the alpha of the sticker's source at (0, 0).
        assertEquals(Color.alpha(s.sourceBitmap.getPixel(0, 0)), Color.alpha(s.getSavedStickerBitmap().getPixel(0, 0)));
        click(f, R.id.btnColorPicker);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, s.getSavedStickerBitmap().getPixel(w / 2, h / 2));

        click(f, R.id.btnStickerOpacity);
        // setProgress alone must reach the sticker's alpha.
        f.skbStickerOpacity.setProgress(100);
        assertEquals(100, s.getBitmapAlpha());

        click(f, R.id.btnStickerBlur);
        f.sbBlur.setProgress(40);
        // The blur is read only after the stop tracking callback, which setProgress does not send,
        // so the test calls it. Progress 40 must give a blur of 10.
        listener(f.sbBlur).onStopTrackingTouch(f.sbBlur);
        assertEquals(10, s.getBlurSticker());
        assertNotEquals(Color.WHITE, s.getSavedStickerBitmap().getPixel(w / 2, 0));

        click(f, R.id.btnStickerRotate);
        float[] c = s.getCorners();
        listener(f.sbRotate).onStartTrackingTouch(f.sbRotate);
        // A 90 degree turn must move corner 2's x to where corner 4's x was, within 1 px.
        listener(f.sbRotate).onProgressChanged(f.sbRotate, 90, true);
        assertEquals(c[4], s.getCorners()[2], 1);
        click(f, R.id.btnOptionDone);
        assertEquals(View.GONE, f.llOptionRotate.getVisibility());
        // Leaving the options keeps the 100 opacity in the fragment.
        assertEquals(100, f.stickerAlpha);

        click(f, R.id.btnStickerRefresh);
        // Refresh removes every sticker from the container and clears the selection.
        assertEquals(0, f.stickerContainer.getChildCount());
        assertNull(f.stickerView);
    }

    @Test
    public void skewAndEraserChangeTheStickerBitmap() throws Exception {
        StickerFragment f = tool(EditorTest.open(EditorTest.image(300, 200), 0, 218), "stickerFragment");
        StickerView s = pick(f);
        int w = s.sourceBitmap.getWidth();
        click(f, R.id.btnStickerSkew);
        // Entering skew mode hides the sticker itself, at alpha 0, while the stretch view is
        // shown.
        assertEquals(0, s.getBitmapAlpha());
        float[] c = s.getCorners();
        drag(f.stretchView, c[4], c[5], c[4] + 40, c[5] + 20);
        click(f, R.id.btnOptionDone);
        assertNull(f.stretchView);
        assertEquals(255, s.getBitmapAlpha());
        assertTrue(s.sourceBitmap.getWidth() > w);
        // Dragging the third corner widens the source bitmap while the first corner stays in
        // place.
        assertEquals(c[0], s.getCorners()[0], 1);

        click(f, R.id.btnStickerEraser);
        f.seekBarHardness.setProgress(100);
        f.seekBarSize.setProgress(30);
        assertEquals(100, f.eraserView.getHardness());
        // The brush size is also stored under "size" in the "setting" preferences.
        assertEquals(30, f.getActivity().getSharedPreferences("setting", 0).getInt("size", 0));
        float[] m = center(s);
        // A 40 px stroke across the centre. Undo must then be enabled, and after undo, redo must
        // be enabled.
        drag(f.eraserView, m[0] - 20, m[1], m[0] + 20, m[1]);
        assertTrue(f.buttonUndo.isEnabled());
        f.buttonUndo.performClick();
        assertTrue(f.buttonRedo.isEnabled());
        // The redo brings the stroke back before Done, so the centre ends up erased.
        f.buttonRedo.performClick();
        click(f, R.id.btnOptionDone);
        assertNull(f.eraserView);
        Bitmap erased = s.getSavedStickerBitmap();
        assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
        // Leaving the eraser shows the sticker again at full alpha.
        assertEquals(255, s.getBitmapAlpha());

        // A corner dragged past the opposite side widens the bitmap instead of being cut off.
        click(f, R.id.btnStickerSkew);
        w = s.sourceBitmap.getWidth();
        c = s.getCorners();
        // Moves corner 2 to 40 px left of corner 0, past the opposite side.
        drag(f.stretchView, c[2], c[3], c[0] - 40, c[3]);
        click(f, R.id.btnOptionDone);
        assertTrue(s.sourceBitmap.getWidth() > w);
    }

    @Test
    public void adjustAndEffectReplaceTheStickerNotThePhoto() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 218);
        StickerFragment f = tool(editor, "stickerFragment");
        StickerView s = pick(f);
        int w = s.sourceBitmap.getWidth(), h = s.sourceBitmap.getHeight();
        int before = s.getSavedStickerBitmap().getPixel(w / 2, h / 2);
        float[] c = s.getCorners();
        click(f, R.id.btnStickerAdjust);
        AdjustFragment adjust = tool(editor, "adjustFragment");
        adjust.sbAdjust.setProgress(90);
        // setProgress and an explicit onProgressChanged with fromUser true, so the adjustment
        // takes effect before Done.
        listener(adjust.sbAdjust).onProgressChanged(adjust.sbAdjust, 90, true);
        click(adjust, R.id.btnAdjustDone);
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "adjustFragment"));
        int adjusted = s.getSavedStickerBitmap().getPixel(w / 2, h / 2);
        // Progress 90 must brighten the sticker's centre pixel.
        assertTrue(sum(adjusted) > sum(before));
        // Adjusting must not move or resize the sticker: all corners stay within 0.5 px.
        assertArrayEquals(c, s.getCorners(), 0.5f);

        click(f, R.id.btnStickerEffect);
        applyEffect(editor);
        assertNotEquals(adjusted, s.getSavedStickerBitmap().getPixel(w / 2, h / 2));
        // The effect changes only the sticker. No history entry is added and the sticker tool
        // stays visible.
        assertEquals(1, editor.undoHistory.size());
        assertTrue(f.isVisible());
    }

    static Uri photo(String name, int w, int h, int color) throws Exception {
        // Writes a solid colour PNG to the cache dir and returns its file URI. PNG is lossless, so
        // the quality of 100 is not used.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void addPhotoLaysOutPickedPhotosWithTextAndDrawsThem() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 220);
        AddPhotoDetailsFragment f = tool(editor, "photoFragment");
        Bitmap photo = editor.currentBitmap;
        click(f, R.id.btnAddPhoto);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Two picked images in one ClipData, green 120 x 80 first and yellow 60 x 90 second.
        ClipData clip = ClipData.newRawUri("", photo("green.png", 120, 80, Color.GREEN));
        clip.addItem(new ClipData.Item(photo("yellow.png", 60, 90, Color.YELLOW)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle();
        assertEquals(2, f.textAndStickerViewContainer.getChildCount());
        // The assertions expect the green photo at child index 1 with its full 120 px source
        // width.
        StickerView green = (StickerView) f.textAndStickerViewContainer.getChildAt(1);
        assertEquals(120, green.sourceBitmap.getWidth());
        float[] c = green.getCorners();
        // Dragging the green photo's centre 10 px down moves its top by 10 and makes it the
        // selected sticker.
        drag(f.textAndStickerViewContainer, center(green)[0], center(green)[1], center(green)[0], center(green)[1] + 10);
        assertEquals(c[1] + 10, green.getCorners()[1], 1);
        assertSame(green, f.stickerView);

        click(f, R.id.btnPhotoText);
        TextFragment text = tool(editor, "textFragment");
        Fragment lib = tool(editor, "myTextLibFragmentTag");
        ((EditText) lib.getView().findViewById(R.id.edtTextLib)).setText("Hi");
        // The text from the library screen is applied, and the text tool's Done adds it to the
        // container as a third child.
        click(lib, R.id.btnTextLibApply);
        click(text, R.id.buttonDone);
        assertEquals(3, f.textAndStickerViewContainer.getChildCount());
        assertFalse(text.isAdded());

        click(f, R.id.btnPhotoEffect);
        applyEffect(editor);
        // (60, 40) is the centre of the 120 x 80 green photo. The effect changes its colour but
        // not its position.
        assertNotEquals(Color.GREEN, green.getSavedStickerBitmap().getPixel(60, 40));
        assertEquals(c[1] + 10, green.getCorners()[1], 1);

        int[] p = under(f.matrix, green);
        click(f, R.id.buttonDone);
        EditorTest.waitUntil(() -> editor.isFinishing());
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.undoHistory.get(1);
        // The committed photo shows the green photo's centre pixel under its on-screen centre,
        // while (5, 195) stays unchanged.
        assertEquals(green.getSavedStickerBitmap().getPixel(60, 40), result.getPixel(p[0], p[1]));
        assertEquals(photo.getPixel(5, 195), result.getPixel(5, 195));
    }

    @Test
    public void backOnAddPhotoAsksThenDiscardsThePlacedPhoto() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 220);
        AddPhotoDetailsFragment f = tool(editor, "photoFragment");
        click(f, R.id.btnAddPhoto);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // A single picked image, sent as the intent's data instead of ClipData.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo("green.png", 120, 80, Color.GREEN)));
        idle();
        assertEquals(1, f.textAndStickerViewContainer.getChildCount());
        editor.onBackPressed();
        idle();
        // Back first asks with a dialog, so the tool stays added.
        assertTrue(f.isAdded());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button closes the tool without committing, leaving history at one
        // entry.
        assertFalse(f.isAdded());
        assertEquals(1, editor.undoHistory.size());
    }
}
