/*
 * Robolectric tests of three editor panels. OverlayFragment places photo layers over a chosen
 * overlay, with opacity, blur and an eraser. OverlayListFragment blends a listed overlay over the
 * photo, and BackgroundFragment puts a background image under the photo. Each test opens the
 * editor through EditorTest.open and works the panel through its views. Saving must add the result
 * as undoHistory entry 1 and finish the editor, while Cancel or Back leaves one entry. Picked
 * photos arrive through a direct onActivityResult call with a file URI, the route the device's
 * picker result would take.
 */
package app.editor.listeners;

import static com.garreza.cam.technology.app.editor.base.EditorTest.image;
import static com.garreza.cam.technology.app.editor.base.EditorTest.open;
import static com.garreza.cam.technology.app.editor.base.EditorTest.waitUntil;
import static com.garreza.cam.technology.app.editor.fragment.BorderFrameFitTest.clickItem;
import static com.garreza.cam.technology.app.editor.fragment.BorderFrameFitTest.drag;
import static com.garreza.cam.technology.app.editor.fragment.BorderFrameFitTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.OverlayListFragment;
import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/** Issue 12: overlay (216), overlay list (229), background (104/227). */
@RunWith(RobolectricTestRunner.class)
public class OverlayBackgroundTest {

    /**
     * Sends one event whose down time equals its event time, with no meta state; a DOWN then an UP
     * on the same point makes a tap.
     */
    static void touch(android.view.View view, int action, float[] at) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0], at[1], 0));
    }

    /** A copy of the test photo, as the device's picker hands it over. */
    static File picked() throws Exception {
        // image(300, 200) is called for its folder; the copy is taken from the photo.png there,
        // and REPLACE_EXISTING lets every test copy again.
        File picked = new File(image(300, 200).getParentFile(), "picked.png");
        Files.copy(new File(picked.getParentFile(), "photo.png").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return picked;
    }

    @Test
    public void overlayLayersEraserAndExportDrawTheChosenOverlay() throws Exception {
        File picked = picked();
        EditActivity editor = open(image(300, 200), 0, 216);
        OverlayFragment panel = editor.overlayFragment;
        // The first overlay item becomes overlayBitmap, and the canvas shows that very bitmap.
        clickItem(panel.backgroundRecycler, 0);
        Bitmap overlay = panel.overlayBitmap;
        assertSame(overlay, panel.canvasView.bitmap);

        panel.photoMenu.performClick();
        // The photo menu launches the picker with request code 8228. The result is then delivered
        // directly, which adds a layer that becomes stickerView.
        assertEquals(8228, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        editor.onActivityResult(8228, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BitmapAlphaView layer = panel.stickerView;
        drag(panel.getView(), R.id.sbOpacity, 50);
        // Opacity 50 reads back as 127 of 255, about half. Blur is checked and then set back to 0
        // before the eraser and the save.
        assertEquals(127, layer.getBitmapAlpha());
        drag(panel.getView(), R.id.sbBlur, 3);
        assertEquals(3, layer.sizeBlur);
        drag(panel.getView(), R.id.sbBlur, 0);

        // Eraser on the layer: erase at its centre, undo, erase again, apply.
        panel.eraserMenu.performClick();
        float[] centre = {150, 100};
        // (150,100) is the centre of the 300 by 200 layer photo, mapped through the layer's matrix
        // to the screen point to tap.
        layer.getStickerMatrix().mapPoints(centre);
        touch(panel.eraserView, MotionEvent.ACTION_DOWN, centre);
        touch(panel.eraserView, MotionEvent.ACTION_UP, centre);
        // The eraser works on its own source bitmap in layer coordinates. Done copies that bitmap
        // into the layer, and the opacity stays at 127.
        assertEquals(0, Color.alpha(panel.eraserView.getSourceBitmap().getPixel(150, 100)));
        panel.btnEraserUndo.performClick();
        assertEquals(255, Color.alpha(panel.eraserView.getSourceBitmap().getPixel(150, 100)));
        panel.btnEraserRedo.performClick();
        panel.eraserDoneButton.performClick();
        assertEquals(0, Color.alpha(layer.bitmap.getPixel(150, 100)));
        assertEquals(127, layer.getBitmapAlpha());

        panel.btnSave.performClick();
        waitUntil(editor::isFinishing);
        // Entry 1 follows the original. The result has the overlay's width, and corner (2,2) is
        // the overlay's own pixel there.
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(overlay.getWidth(), result.getWidth());
        assertEquals(overlay.getPixel(2, 2), result.getPixel(2, 2));
        assertHalfRed(panel, layer, overlay, result, 250, 150);
    }

    /** A red point of the layer, mapped onto the overlay, is blended at half opacity. */
    static void assertHalfRed(OverlayFragment panel, BitmapAlphaView layer, Bitmap overlay, Bitmap result, float x, float y) {
        // The layer point goes through the layer's matrix to the screen, then through the inverse
        // of the canvas matrix into overlay pixels. The layer's red there is taken as 200, so an
        // overlay red of 100 must give (100 + 200) / 2 = 150, within 3.
        float[] red = {x, y};
        layer.getStickerMatrix().mapPoints(red);
        Matrix back = new Matrix();
        panel.canvasView.canvasMatrix.invert(back);
        back.mapPoints(red);
        int blended = result.getPixel((int) red[0], (int) red[1]);
        int under = overlay.getPixel((int) red[0], (int) red[1]);
        assertEquals((Color.red(under) + 200) / 2f, Color.red(blended), 3);
    }

    /**
     * Shared setup: the first overlay, one picked layer, opacity 50 and the eraser open.
     */
    static OverlayFragment eraserOnHalfOpaqueLayer(EditActivity editor, File picked) {
        OverlayFragment panel = editor.overlayFragment;
        clickItem(panel.backgroundRecycler, 0);
        editor.onActivityResult(8228, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        drag(panel.getView(), R.id.sbOpacity, 50);
        panel.eraserMenu.performClick();
        return panel;
    }

    @Test
    public void eraserUndoTappedBeforeAnyStrokeChangesNothing() throws Exception {
        File picked = picked();
        OverlayFragment panel = eraserOnHalfOpaqueLayer(open(picked, 0, 216), picked);
        // A snapshot to compare against. Undo and redo get real DOWN and UP events rather than
        // performClick, with idle after each tap.
        Bitmap before = panel.eraserView.getSourceBitmap().copy(Bitmap.Config.ARGB_8888, false);
        for (View button : new View[]{panel.btnEraserUndo, panel.btnEraserRedo}) {
            touch(button, MotionEvent.ACTION_DOWN, new float[]{2, 2});
            touch(button, MotionEvent.ACTION_UP, new float[]{2, 2});
            idle();
        }
        assertTrue(before.sameAs(panel.eraserView.getSourceBitmap()));
    }

    @Test
    public void eraserBackThenDoneDrawsTheLayerAtItsOpacity() throws Exception {
        File picked = picked();
        EditActivity editor = open(picked, 0, 216);
        OverlayFragment panel = eraserOnHalfOpaqueLayer(editor, picked);
        BitmapAlphaView layer = panel.stickerView;
        float[] centre = {150, 100};
        layer.getStickerMatrix().mapPoints(centre);
        touch(panel.eraserView, MotionEvent.ACTION_DOWN, centre);
        touch(panel.eraserView, MotionEvent.ACTION_UP, centre);
        // Back leaves the eraser without keeping the stroke: after the save the centre still
        // blends at half opacity.
        panel.backEraserButton.performClick();
        panel.btnSave.performClick();
        waitUntil(editor::isFinishing);
        assertHalfRed(panel, layer, panel.overlayBitmap, editor.undoHistory.get(1), 150, 100);
    }

    @Test
    public void overlayListBlendsTheChosenOverlayAndCancelKeepsThePhoto() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 229);
        OverlayListFragment fragment = editor.overlayListFragment;
        // Item 1 of the list loads an overlay. Opacity 128 and Save then give a 300-wide result
        // that differs from the original.
        clickItem((RecyclerView) fragment.getView().findViewById(R.id.reOverlay), 1);
        assertTrue(fragment.overlayBitmap != null);
        drag(fragment.getView(), R.id.sbOpacity, 128);
        fragment.getView().findViewById(R.id.buttonSave).performClick();
        waitUntil(editor::isFinishing);
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(300, result.getWidth());
        assertFalse(result.sameAs(editor.undoHistory.get(0)));

        EditActivity again = open(image(300, 200), 0, 229);
        // Cancel after choosing item 0 keeps only the original and finishes the editor.
        clickItem((RecyclerView) again.overlayListFragment.getView().findViewById(R.id.reOverlay), 0);
        again.overlayListFragment.getView().findViewById(R.id.buttonCancel).performClick();
        idle();
        assertEquals(1, again.undoHistory.size());
        assertTrue(again.isFinishing());
    }

    @Test
    public void tappingALayerMakesItTheOneTheControlsActOn() throws Exception {
        File picked = picked();
        EditActivity editor = open(picked, 0, 216);
        OverlayFragment panel = editor.overlayFragment;
        // Two layers are added from the same picture, and the one added last is active. Moving it
        // 400 down leaves the first layer's centre uncovered, so a tap there selects the first and
        // takes the second out of edit mode.
        editor.onActivityResult(8228, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BitmapAlphaView first = panel.stickerView;
        editor.onActivityResult(8228, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BitmapAlphaView second = panel.stickerView;
        Matrix moved = second.getStickerMatrix();
        moved.postTranslate(0, 400);
        second.setMatrix(moved);
        idle();
        float[] centre = {150, 100};
        first.getStickerMatrix().mapPoints(centre);
        touch(panel.stickerContainer, MotionEvent.ACTION_DOWN, centre);
        touch(panel.stickerContainer, MotionEvent.ACTION_UP, centre);
        assertSame(first, panel.stickerView);
        assertFalse(second.inEdit);
        // The opacity slider now changes only the first layer; the second layer's alpha stays at
        // 100.
        drag(panel.getView(), R.id.sbOpacity, 50);
        assertEquals(127, first.getBitmapAlpha());
        assertEquals(100, second.getBitmapAlpha());
    }

    @Test
    public void backgroundChoiceAndPhotoGoIntoHistory() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 227);
        BackgroundFragment fragment = editor.backgroundFragment;
        waitUntil(() -> !fragment.ready);
        fragment.btnGallery.performClick();          // back to the categories
        clickItem(fragment.recyclerView, 1);         // open category 1
        // The path is read after the category opens and before its second image is chosen. The
        // same asset, decoded here, must show up as drawView's source bitmap.
        String path = fragment.imagePaths.get(1);
        clickItem(fragment.recyclerView, 1);         // its second image
        Bitmap bg = BitmapFactory.decodeStream(editor.getAssets().open(path));
        waitUntil(() -> fragment.drawView.getSrcBitmap().sameAs(bg));
        fragment.buttonSave.performClick();
        waitUntil(editor::isFinishing);
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(bg.getWidth(), result.getWidth());
        // The result has the background's size, and corner (1,1) holds the background's pixel.
        assertEquals(bg.getPixel(1, 1), result.getPixel(1, 1));
        // Photo point (250,150) goes through the matrix of the photo sticker, the last child of
        // layoutContainer, then back through the inverse of the background's canvas matrix. The
        // result pixel there must equal the original photo's.
        float[] red = {250, 150};
        View sticker = fragment.layoutContainer.getChildAt(fragment.layoutContainer.getChildCount() - 1);
        ((stretch.view.StickerView) sticker).getCanvasMatrix().mapPoints(red);
        Matrix back = new Matrix();
        fragment.drawView.getCanvasMatrix().invert(back);
        back.mapPoints(red);
        assertEquals(editor.undoHistory.get(0).getPixel(250, 150), result.getPixel((int) red[0], (int) red[1]));

        // A photo from the device becomes the background; Cancel and Back keep the photo.
        File picked = picked();
        // picked() copied the 300-wide photo before this 120 by 80 photo was opened, so the chosen
        // background is 300 wide.
        EditActivity other = open(image(120, 80), 0, 104);
        BackgroundFragment second = other.backgroundFragment;
        waitUntil(() -> !second.ready);
        // The first tap returns to the categories, and the second launches the picker with request
        // code 835.
        second.btnGallery.performClick();
        second.btnGallery.performClick();
        assertEquals(835, shadowOf(other).getNextStartedActivityForResult().requestCode);
        other.onActivityResult(835, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(300, second.drawView.getSrcBitmap().getWidth());
        // Cancel leaves history at one entry and removes the fragment; Back in a fresh editor does
        // the same.
        second.buttonCancel.performClick();
        idle();
        assertEquals(1, other.undoHistory.size());
        assertFalse(second.isAdded());
        EditActivity third = open(image(120, 80), 0, 104);
        waitUntil(() -> !third.backgroundFragment.ready);
        third.onBackPressed();
        idle();
        assertFalse(third.backgroundFragment.isAdded());
        assertEquals(1, third.undoHistory.size());
    }
}
