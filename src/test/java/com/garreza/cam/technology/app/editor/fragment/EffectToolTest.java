/*
 * Robolectric tests for the effect screen, the effect brush, effects on a sticker, colour splash
 * and tilt-shift, each on a generated 300 by 200 image. The helpers fetch tool fragments by tag,
 * fire main-menu items through the adapter's listener, choose a category and row in EffectFragment
 * after forcing its list through layout, move sliders with the change reported as coming from the
 * user, and send touch strokes. Results are judged from single pixels of undoHistory, the sticker
 * or a tool's view: a pixel counts as grey when two colour channels are equal, and BLUE and RED
 * mark untouched parts of the image.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static com.garreza.cam.technology.app.editor.base.EditorTest.image;
import static com.garreza.cam.technology.app.editor.base.EditorTest.open;
import static com.garreza.cam.technology.app.editor.base.EditorTest.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;
import com.garreza.cam.technology.app.editor.tools.blur.BlurFragment;
import com.garreza.cam.technology.app.utils.StorageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/** Issue 9: effect screen (2041-2045, main menu), effect brush, effect on a sticker, colour splash, tilt-shift. */
@RunWith(RobolectricTestRunner.class)
public class EffectToolTest {
    /**
     * Colours of the generated image where nothing was applied, such as BLUE at (149,90) and RED
     * at (290,190).
     */
    static final int BLUE = Color.rgb(40, 40, 200), RED = Color.rgb(200, 40, 40);

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast is unchecked, and the type is inferred from the assignment. A wrong tag therefore
     * fails with ClassCastException only where the result is stored.
     */
    static <T extends Fragment> T tool(EditActivity editor, String tag) {
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static boolean active(EditActivity editor, String tag) {
        // Uses the editor's own isFragmentActive rather than only checking that the tag exists, so
        // a fragment still registered but on its way out can count as inactive.
        return editor.isFragmentActive(editor.getSupportFragmentManager(), tag);
    }

    static void menu(EditActivity editor, int item) {
        // Calls the menu adapter's listener directly with an item index instead of tapping a view,
        // then idles so the tool fragment is added.
        editor.menuAdapter.itemClickListener.onItemClick(item);
        idle();
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    static void pick(EffectFragment f, int category, int row) {
        // category is a child index of llCategories. rcvMenu is laid out at 1080 by 200 so the
        // holder at row exists before it is clicked.
        f.llCategories.getChildAt(category).performClick();
        idle();
        f.rcvMenu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        f.rcvMenu.layout(0, 0, 1080, 200);
        f.rcvMenu.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress reports the change with fromUser false, so onProgressChanged is called again
        // with true for listeners that react only to user moves.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A stroke across the middle of view. */
    static void stroke(View view) {
        // Only DOWN and MOVE are sent, with no UP, from the left edge to the right edge at half
        // the view's height.
        touch(view, MotionEvent.ACTION_DOWN, 0, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth(), view.getHeight() / 2f);
    }

    @Test
    public void effectRequestShowsThumbnailsAppliesAnEffectAndSaves() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 2042);
        EffectFragment f = tool(editor, "effectFragment");
        pick(f, EffectFragment.CATEGORY_EFFECT, 0);
        // Thumbnails appear later, so the test polls until row 1 has a drawable before pressing
        // Done.
        waitUntil(() -> ((TypeEffectAdapter.ViewHolder) f.rcvMenu.findViewHolderForAdapterPosition(1)).imvEffect.getDrawable() != null);
        click(f, R.id.btnEffectDone);
        waitUntil(editor::isFinishing);
        // Equal red and green at (250,150) show the effect made the pixel grey, and a width of 300
        // shows it was saved at full size.
        int grey = editor.undoHistory.get(1).getPixel(250, 150);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(300, editor.undoHistory.get(1).getWidth());
    }

    @Test
    public void menuEffectFiltersWithIntensityAndCancelOrBackLeaveTheImage() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        menu(editor, 3);
        EffectFragment f = tool(editor, "effectFragment");
        pick(f, EffectFragment.CATEGORY_FILM, 2);
        // Film row 2 maps through filmConfigIndexes to an entry of StorageConfig.FILTER_CONFIGS,
        // and slider 40 gives intensity 0.4.
        assertEquals(StorageConfig.FILTER_CONFIGS[f.filmConfigIndexes[2]], f.mImageGLView.filterConfig);
        drag(f.sbIntensity, 40);
        assertEquals(0.4f, f.mImageGLView.filterIntensity, 0.001f);
        click(f, R.id.btnEffectCancel);
        assertFalse(active(editor, "effectFragment"));
        menu(editor, 3);
        editor.onBackPressed();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle();
        assertFalse(active(editor, "effectFragment"));
        assertEquals(1, editor.undoHistory.size());
        // The CGE renderer is a stand-in that hands back its image: Done commits it unchanged.
        menu(editor, 3);
        click(tool(editor, "effectFragment"), R.id.btnEffectDone);
        assertEquals(2, editor.undoHistory.size());
        assertFalse(active(editor, "effectFragment"));
    }

    @Test
    public void blurEffectsFollowTheirSlidersAndTheBrushPaintsThemIn() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        menu(editor, 3);
        EffectFragment f = tool(editor, "effectFragment");
        pick(f, EffectFragment.CATEGORY_BLUR, 0);
        drag(f.sbBlur, 100);
        // Blur slider 100 gives valueBlurRadius 0.1 and changes the once-BLUE pixel near the
        // centre.
        assertEquals(0.1f, f.effectView.valueBlurRadius, 0.0001f);
        assertNotEquals(BLUE, f.effectView.getBitmap().getPixel(145, 95));
        pick(f, EffectFragment.CATEGORY_BLUR, 2);
        drag(f.sbAngle, 50);
        // For row 2, angle slider 50 is expected to make angleMotion a quarter of distanceMotion.
        assertEquals(f.effectView.distanceMotion / 4, f.effectView.angleMotion, 0.01f);
        pick(f, EffectFragment.CATEGORY_BLUR, 3);
        // Row 3 starts in modeView 0. Full size, hardness and fade give sizeFocal 300 and turn
        // corner (1,1) opaque black, and amount 0 brings BLUE back there.
        assertEquals(0, f.effectView.modeView);
        drag(f.sbSize, 100);
        drag(f.sbHardness, 100);
        drag(f.sbFade, 100);
        assertEquals(300f, f.effectView.sizeFocal, 0.01f);
        assertEquals(0xff000000, f.effectView.getBitmap().getPixel(1, 1));
        drag(f.sbAmount, 0);
        assertEquals(BLUE, f.effectView.getBitmap().getPixel(1, 1));
        drag(f.sbAmount, 100);

        // The brush button opens BlurFragment in "effect" mode. After a stroke, its Done commits
        // RED at (290,190) and black at (1,100), and closes the effect screen as well.
        f.btnBrush.performClick();
        idle();
        BlurFragment brush = tool(editor, "blurFragment");
        assertEquals("effect", brush.mode);
        stroke(brush.brushView);
        click(brush, R.id.btnBlurDone);
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(RED, result.getPixel(290, 190));
        assertEquals(0xff000000, result.getPixel(1, 100));
        assertFalse(active(editor, "effectFragment"));
    }

    @Test
    public void gpuImageAdjustmentsNeedOpenGl() throws Exception {
        EffectFragment f = tool(open(image(300, 200), 0, 2043), "effectFragment");
        // Without OpenGL ES 2.0, choosing the adjust category shows a toast and leaves
        // currentCategory on CATEGORY_FILTER.
        f.llCategories.getChildAt(EffectFragment.CATEGORY_ADJUST).performClick();
        assertEquals("OpenGL ES 2.0 is not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(EffectFragment.CATEGORY_FILTER, f.currentCategory);
    }

    @Test
    public void effectOnAStickerReplacesTheStickerImage() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 218);
        StickerFragment sticker = tool(editor, "stickerFragment");
        Bitmap art = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        art.eraseColor(RED);
        // A solid red 40 by 40 sticker makes a grey result easy to spot.
        sticker.addSticker(art);
        // Cancel and Back go back to the sticker tool, even in a single-tool editor.
        click(sticker, R.id.btnStickerEffect);
        click(tool(editor, "effectFragment"), R.id.btnEffectCancel);
        click(sticker, R.id.btnStickerEffect);
        editor.onBackPressed();
        idle();
        assertFalse(editor.isFinishing());
        assertFalse(active(editor, "effectFragment"));
        click(sticker, R.id.btnStickerEffect);
        EffectFragment f = tool(editor, "effectFragment");
        pick(f, EffectFragment.CATEGORY_EFFECT, 0);
        click(f, R.id.btnEffectDone);
        // Done greys the sticker's selectedBitmap. undoHistory stays at one entry because the
        // photo itself is not committed.
        int grey = sticker.stickerView.selectedBitmap.getPixel(5, 5);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(1, editor.undoHistory.size());
        assertFalse(active(editor, "effectFragment"));
    }

    @Test
    public void colourSplashIsGreyWhereNotBrushed() throws Exception {
        EditActivity cancelled = open(image(300, 200), 0, 215);
        // Back on a freshly opened colour splash asks for confirmation, and confirming finishes
        // the editor with no new entry.
        cancelled.onBackPressed();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(1, cancelled.undoHistory.size());
        EditActivity editor = open(image(300, 200), 0, 215);
        BlurFragment splash = tool(editor, "colorSplash");
        // After a size 10 stroke across the middle, (290,100) on the stroke keeps RED, while
        // (290,5), away from it, is grey with equal red and blue.
        drag(splash.sbSize, 10);
        stroke(splash.brushView);
        click(splash, R.id.btnBlurDone);
        waitUntil(editor::isFinishing);
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(RED, result.getPixel(290, 100));
        int grey = result.getPixel(290, 5);
        assertEquals(Color.red(grey), Color.blue(grey));
    }

    @Test
    public void tiltShiftBlursOutsideTheFocusAtFullSize() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        menu(editor, 6);
        TiltShiftFragment f = tool(editor, "tiltShiftFragment");
        drag(f.sbBlur, 100);
        // Slider 100 gives blurRadius 25 and shows "100" in tvAmount.
        assertEquals(25, f.tiltShiftView.blurRadius);
        assertEquals("100", f.tvAmount.getText().toString());
        Bitmap linear = f.tiltShiftView.getBitmapResult();
        // Linear mode keeps the middle band sharp at (149,90) and blurs (149,10). Radial mode
        // keeps the centre and blurs the left edge at (5,90).
        assertEquals(BLUE, linear.getPixel(149, 90));
        assertNotEquals(BLUE, linear.getPixel(149, 10));
        f.btnRadial.performClick();
        Bitmap radial = f.tiltShiftView.getBitmapResult();
        assertEquals(BLUE, radial.getPixel(149, 90));
        assertNotEquals(BLUE, radial.getPixel(5, 90));
        // Dragging up by 60 view pixels moves centerY to 60 above half of primaryBitmap's height,
        // so the focus starts at the vertical middle. The second move drags it back.
        touch(f.tiltShiftView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(f.tiltShiftView, MotionEvent.ACTION_MOVE, 100, 40);
        assertEquals(f.tiltShiftView.primaryBitmap.getHeight() / 2f - 60, f.tiltShiftView.centerY, 0.01f);
        touch(f.tiltShiftView, MotionEvent.ACTION_MOVE, 100, 100);
        // Swapped, the slider blurs the other copy and the focus is the blurred part.
        f.btnDemo.performClick();
        drag(f.sbBlur, 60);
        assertEquals(BLUE, f.tiltShiftView.secondaryBitmap.getPixel(5, 5));
        Bitmap swapped = f.tiltShiftView.getBitmapResult();
        assertNotEquals(BLUE, swapped.getPixel(149, 90));
        assertEquals(BLUE, swapped.getPixel(5, 90));
        // Cancel leaves undoHistory unchanged. A fresh tool's Done then commits a full-width
        // image, blurred at (149,10) and sharp at (149,90).
        click(f, R.id.buttonCancel);
        assertEquals(1, editor.undoHistory.size());
        menu(editor, 6);
        click(tool(editor, "tiltShiftFragment"), R.id.buttonDone);
        assertEquals(2, editor.undoHistory.size());
        assertEquals(300, editor.currentBitmap.getWidth());
        assertNotEquals(BLUE, editor.currentBitmap.getPixel(149, 10));
        assertEquals(BLUE, editor.currentBitmap.getPixel(149, 90));
    }
}
