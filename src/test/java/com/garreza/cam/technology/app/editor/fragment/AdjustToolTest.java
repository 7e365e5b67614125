/*
 * Checks the adjust and enhance tools, and adjust reached from the sticker tool, by moving their
 * sliders and measuring the preview and committed bitmaps. drag calls the seek bar listener with
 * fromUser set to true, because setProgress alone reports the change as not from the user. mean
 * and shown read pixels back. Commits are judged by the editor's undo history: two entries mean
 * one saved change, one entry means nothing was saved.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import beautycam.technology.ltd.sweet.selfie.camera.R;

@RunWith(RobolectricTestRunner.class)
public class AdjustToolTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /**
     * Averages R+G+B, from 0 to 765, over every 4th column and row, summing into a long. The
     * divisor w*h/16 equals the sample count when both sides are multiples of 4. For 300x200 that
     * is 75 * 50 = 3750.
     */
    static double mean(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y += 4) {
            for (int x = 0; x < b.getWidth(); x += 4) {
                int c = b.getPixel(x, y);
                sum += Color.red(c) + Color.green(c) + Color.blue(c);
            }
        }
        return sum / (double) (b.getWidth() * b.getHeight() / 16);
    }

    /**
     * Expects the view to hold a BitmapDrawable; any other drawable makes the cast throw.
     */
    static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void adjustRequestBrightensAndSaves() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 209);
        AdjustFragment f = (AdjustFragment) editor.getSupportFragmentManager().findFragmentByTag("adjustFragment");
        double before = mean(editor.currentBitmap);
        drag(f.sbAdjust, 80);
        assertEquals("80", f.tvCount.getText().toString());
        // At 80 the preview must be brighter on average than the editor's image was.
        assertTrue(mean(shown(f.preview)) > before);
        f.getView().findViewById(R.id.btnAdjustDone).performClick();
        // Done ends the single-tool editor, so the test waits for it to finish before reading
        // history.
        EditorTest.waitUntil(editor::isFinishing);
        assertEquals(2, editor.undoHistory.size());
        assertTrue(mean(editor.undoHistory.get(1)) > before);
    }

    @Test
    public void eachAdjustmentKeepsItsValueAndCancelOrBackLeaveTheImage() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 101);
        // Here adjust is reached through menu item 5 rather than a direct tool request.
        editor.menuAdapter.itemClickListener.onItemClick(5);
        idle();
        AdjustFragment f = (AdjustFragment) editor.getSupportFragmentManager().findFragmentByTag("adjustFragment");
        // At 0 the third adjustment makes red equal blue at a point in the photo's red area.
        f.llItems.getChildAt(2).performClick();
        drag(f.sbAdjust, 0);
        int c = shown(f.preview).getPixel(250, 150);
        assertEquals(Color.red(c), Color.blue(c));
        // Each adjustment keeps its own slider value. The untouched second item shows 50, and
        // going back to the third restores 0 and its label.
        f.llItems.getChildAt(1).performClick();
        assertEquals(50, f.sbAdjust.getProgress());
        f.llItems.getChildAt(2).performClick();
        assertEquals(0, f.sbAdjust.getProgress());
        assertEquals("0", f.tvCount.getText().toString());
        // Cancel removes the adjust fragment, and Back does the same, without touching history,
        // which stays at 1 below.
        f.getView().findViewById(R.id.btnAdjustCancel).performClick();
        idle();
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "adjustFragment"));

        editor.menuAdapter.itemClickListener.onItemClick(5);
        idle();
        editor.onBackPressed();
        idle();
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "adjustFragment"));
        assertEquals(1, editor.undoHistory.size());
    }

    @Test
    public void adjustOnAStickerReplacesTheStickerImage() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 218);
        StickerFragment sticker = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        Bitmap art = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.rgb(100, 100, 100));
        // The 40x40 grey sticker is the image the sticker adjust will work on.
        sticker.addSticker(art);
        sticker.getView().findViewById(R.id.btnStickerAdjust).performClick();
        idle();
        // Cancel goes back to the sticker tool, even in a single-tool editor.
        editor.onBackPressed();
        idle();
        assertFalse(editor.isFinishing());
        // Backing out of adjust leaves the very same bitmap object on the sticker.
        assertSame(art, sticker.stickerView.selectedBitmap);
        sticker.getView().findViewById(R.id.btnStickerAdjust).performClick();
        idle();
        AdjustFragment f = (AdjustFragment) editor.getSupportFragmentManager().findFragmentByTag("adjustFragment");
        drag(f.sbAdjust, 80);
        f.getView().findViewById(R.id.btnAdjustDone).performClick();
        idle();
        // Saving adjust on a sticker swaps in a brighter sticker bitmap (red above the grey 100).
        // It does not add an editor history entry, and it closes the adjust fragment.
        assertTrue(Color.red(sticker.stickerView.selectedBitmap.getPixel(5, 5)) > 100);
        assertEquals(1, editor.undoHistory.size());
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "adjustFragment"));
    }

    @Test
    public void enhanceStretchesTheLevelsByItsStrength() throws Exception {
        // Enhance cancel ends the single-tool editor with history untouched.
        EditActivity cancelled = EditorTest.open(EditorTest.image(300, 200), 0, 210);
        cancelled.findViewById(R.id.btnEnhanceCancel).performClick();
        idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(1, cancelled.undoHistory.size());

        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 210);
        EnhanceFragment f = (EnhanceFragment) editor.getSupportFragmentManager().findFragmentByTag("enhanceFragment");
        // Strength 0 leaves the red (200, 40, 40) unchanged, while 100 pushes its red channel
        // above 240, both in the preview and in the committed image.
        drag(f.sbEnhance, 0);
        assertEquals(Color.rgb(200, 40, 40), shown(f.imvEnhance).getPixel(250, 150));
        drag(f.sbEnhance, 100);
        assertEquals("100", f.tvEnhanceValue.getText().toString());
        assertTrue(Color.red(shown(f.imvEnhance).getPixel(250, 150)) > 240);
        f.getView().findViewById(R.id.btnEnhanceDone).performClick();
        EditorTest.waitUntil(editor::isFinishing);
        assertEquals(2, editor.undoHistory.size());
        assertTrue(Color.red(editor.undoHistory.get(1).getPixel(250, 150)) > 240);
    }
}
