package com.garreza.cam.technology.app.editor.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;
import com.garreza.cam.technology.app.editor.tools.blur.BlurFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import beautycam.technology.ltd.sweet.selfie.camera.R;

@RunWith(RobolectricTestRunner.class)
public class EffectToolTest {
    static final int BLUE = Color.rgb(40, 40, 200);

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T tool(EditActivity editor, String tag) {
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void pick(EffectFragment f, int category, int row) {
        f.llCategories.getChildAt(category).performClick();
        idle();
        f.rcvMenu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        f.rcvMenu.layout(0, 0, 1080, 200);
        idle();
        f.rcvMenu.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    static void drag(SeekBar bar, int progress) {
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        bar.setProgress(progress);
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A stroke across the middle of view, from its left to its right edge. */
    static void stroke(View view) {
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, 0, y);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth(), y);
        touch(view, MotionEvent.ACTION_UP, view.getWidth(), y);
    }

    @Test
    public void effectRequestShowsThumbnailsAppliesAnEffectAndSaves() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 2042);
        EffectFragment f = tool(editor, "effectFragment");
        pick(f, EffectFragment.CATEGORY_EFFECT, 1);
        EditorTest.waitUntil(() -> f.rcvMenu.findViewHolderForAdapterPosition(0) != null
                && ((com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter.ViewHolder) f.rcvMenu.findViewHolderForAdapterPosition(0)).imvEffect.getDrawable() != null);
        pick(f, EffectFragment.CATEGORY_EFFECT, 0);
        f.rootView.findViewById(R.id.btnEffectDone).performClick();
        EditorTest.waitUntil(editor::isFinishing);
        assertEquals(2, editor.undoHistory.size());
        int c = editor.undoHistory.get(1).getPixel(250, 150);
        assertEquals(Color.red(c), Color.green(c));
        assertEquals(300, editor.undoHistory.get(1).getWidth());
    }

    @Test
    public void menuEffectFiltersWithIntensityAndCancelOrBackLeaveTheImage() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 101);
        editor.menuAdapter.itemClickListener.onItemClick(3);
        idle();
        EffectFragment f = tool(editor, "effectFragment");
        pick(f, EffectFragment.CATEGORY_FILM, 2);
        assertEquals(com.garreza.cam.technology.app.utils.StorageConfig.FILTER_CONFIGS[f.filterIndexes[2]], f.mImageGLView.filterConfig);
        drag(f.sbIntensity, 40);
        assertEquals(0.4f, f.mImageGLView.filterIntensity, 0.001f);
        f.rootView.findViewById(R.id.btnEffectCancel).performClick();
        idle();
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "effectFragment"));
        assertEquals(1, editor.undoHistory.size());

        editor.menuAdapter.itemClickListener.onItemClick(3);
        idle();
        editor.onBackPressed();
        idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "effectFragment"));
        assertEquals(1, editor.undoHistory.size());

        // The CGE renderer is a stand-in that hands back its image: Done commits it unchanged.
        editor.menuAdapter.itemClickListener.onItemClick(3);
        idle();
        EffectFragment g = tool(editor, "effectFragment");
        g.rootView.findViewById(R.id.btnEffectDone).performClick();
        idle();
        assertEquals(2, editor.undoHistory.size());
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "effectFragment"));
    }

    @Test
    public void blurEffectsFollowTheirSlidersAndTheBrushPaintsThemIn() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 101);
        editor.menuAdapter.itemClickListener.onItemClick(3);
        idle();
        EffectFragment f = tool(editor, "effectFragment");
        pick(f, EffectFragment.CATEGORY_BLUR, 0);
        assertEquals(3, f.effectView.modeView);
        drag(f.sbBlur, 100);
        assertEquals(0.1f, f.effectView.valueBlurRadius, 0.0001f);
        assertNotEquals(BLUE, f.effectView.getBitmap().getPixel(145, 95));
        pick(f, EffectFragment.CATEGORY_BLUR, 2);
        drag(f.sbAngle, 50);
        assertEquals(f.effectView.distanceMotion / 4, f.effectView.angleMotion, 0.01f);
        pick(f, EffectFragment.CATEGORY_BLUR, 3);
        drag(f.sbSize, 100);
        drag(f.sbHardness, 100);
        drag(f.sbFade, 100);
        assertEquals(300f, f.effectView.sizeFocal, 0.01f);
        assertEquals(255f, f.effectView.fadeFocal, 0.01f);

        f.btnBrush.performClick();
        idle();
        BlurFragment brush = tool(editor, "blurFragment");
        assertEquals("effect", brush.mode);
        stroke(brush.brushView);
        brush.getView().findViewById(R.id.btnBlurDone).performClick();
        idle();
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(290, 190));
        assertFalse(editor.isFragmentActive(editor.getSupportFragmentManager(), "effectFragment"));
    }

    @Test
    public void gpuImageAdjustmentsNeedOpenGl() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 2043);
        EffectFragment f = tool(editor, "effectFragment");
        f.llCategories.getChildAt(EffectFragment.CATEGORY_ADJUST).performClick();
        idle();
        assertEquals("OpenGL ES 2.0 is not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(EffectFragment.CATEGORY_FILTER, f.currentCategory);
    }

    @Test
    public void effectOnAStickerReplacesTheStickerImage() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 101);
        editor.menuAdapter.itemClickListener.onItemClick(1);
        idle();
        StickerFragment sticker = tool(editor, "stickerFragment");
        Bitmap art = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.rgb(200, 40, 40));
        sticker.addSticker(art);
        sticker.getView().findViewById(R.id.btnStickerEffect).performClick();
        idle();
        EffectFragment f = tool(editor, "effectFragment");
        assertEquals(32, f.saveType);
        pick(f, EffectFragment.CATEGORY_EFFECT, 0);
        f.rootView.findViewById(R.id.btnEffectDone).performClick();
        idle();
        Bitmap now = sticker.stickerView.selectedBitmap;
        assertEquals(Color.red(now.getPixel(5, 5)), Color.green(now.getPixel(5, 5)));
        assertEquals(1, editor.undoHistory.size());
        assertFalse(f.isAdded());
    }

    @Test
    public void colourSplashIsGreyWhereNotBrushed() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 215);
        BlurFragment splash = tool(editor, "colorSplash");
        drag(splash.sbSize, 10);
        drag(splash.sbHardness, 100);
        stroke(splash.brushView);
        splash.getView().findViewById(R.id.btnBlurDone).performClick();
        EditorTest.waitUntil(editor::isFinishing);
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(290, 100));
        int grey = result.getPixel(290, 5);
        assertEquals(Color.red(grey), Color.blue(grey));
    }

    @Test
    public void tiltShiftBlursOutsideTheFocusAtFullSize() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 101);
        editor.menuAdapter.itemClickListener.onItemClick(6);
        idle();
        TiltShiftFragment f = tool(editor, "tiltShiftFragment");
        drag(f.sbBlur, 100);
        assertEquals(25, f.tiltShiftView.blurRadius);
        assertEquals("100", f.tvAmount.getText().toString());
        Bitmap linear = f.tiltShiftView.getBitmapResult();
        assertEquals(300, linear.getWidth());
        assertEquals(BLUE, linear.getPixel(149, 90));
        assertNotEquals(BLUE, linear.getPixel(149, 10));

        f.btnRadial.performClick();
        assertTrue(f.btnRadial.isSelected());
        Bitmap radial = f.tiltShiftView.getBitmapResult();
        assertEquals(BLUE, radial.getPixel(149, 90));
        assertNotEquals(BLUE, radial.getPixel(5, 90));

        f.btnDemo.performClick();
        Bitmap swapped = f.tiltShiftView.getBitmapResult();
        assertNotEquals(BLUE, swapped.getPixel(149, 90));
        assertEquals(BLUE, swapped.getPixel(5, 90));

        f.rootView.findViewById(R.id.buttonCancel).performClick();
        idle();
        assertEquals(1, editor.undoHistory.size());

        editor.menuAdapter.itemClickListener.onItemClick(6);
        idle();
        TiltShiftFragment g = tool(editor, "tiltShiftFragment");
        g.rootView.findViewById(R.id.buttonDone).performClick();
        idle();
        assertEquals(2, editor.undoHistory.size());
        assertEquals(300, editor.currentBitmap.getWidth());
        assertNotEquals(BLUE, editor.currentBitmap.getPixel(149, 10));
    }
}
