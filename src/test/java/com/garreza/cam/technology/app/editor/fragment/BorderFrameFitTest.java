/*
 * Runs the border, border-bitmap, frame and fit tools from their editor entries and checks the
 * sizes and pixel colours they commit. The static helpers are shared plumbing. drag fires a user
 * seek change, and pickColor drives the colour-wheel dialog. find searches a view tree depth-first
 * for a type. clickItem lays a RecyclerView out at 1000x300 so that its rows exist before
 * clicking. committed waits for the single-tool editor to finish and returns the one saved bitmap.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static com.garreza.cam.technology.app.editor.base.EditorTest.image;
import static com.garreza.cam.technology.app.editor.base.EditorTest.open;
import static com.garreza.cam.technology.app.editor.base.EditorTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.model.ToolItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.editor.listeners.DecorateTouchUpListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import stretch.view.StickerView;

/** Issue 11: border, border-bitmap, frame and fit, run from their entries. */
@RunWith(RobolectricTestRunner.class)
public class BorderFrameFitTest {

    /**
     * Runs every task posted to the main looper, so dialogs, clicks and fragment changes settle
     * before the asserts.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user drag: the listener sees fromUser = true. */
    public static void drag(View root, int id, int progress) {
        SeekBar bar = root.findViewById(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    /** Clicks the button, picks the colour on the wheel of the dialog it opens and presses OK. */
    public static void pickColor(View button, int color) {
        button.performClick();
        idle();
        // Takes the latest shown dialog as the one the button opened; a dialog of another type
        // fails the cast. If no picker is found inside it, find returns null and the next call
        // throws.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), ColorPickerView.class).setInitialColor(color, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Pre-order search: returns the view itself if it matches, otherwise the first match among its
     * children in order, otherwise null.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void clickItem(RecyclerView list, int position) {
        clickItem(list, position, 0);
    }

    public static void clickItem(RecyclerView list, int position, int childId) {
        // A RecyclerView binds no holders until it is measured and laid out. A position that
        // doesn't fit in 1000x300 has no holder, so the lookup gives null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? item : item.findViewById(childId)).performClick();
        idle();
    }

    /**
     * Asserts exactly one commit, so it only suits single-tool editors that finish after Done.
     */
    static Bitmap committed(EditActivity editor) throws Exception {
        waitUntil(editor::isFinishing);
        assertEquals(2, editor.undoHistory.size());
        return editor.undoHistory.get(1);
    }

    @Test
    public void borderDrawsTheBandsInTheChosenColoursAndWidths() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 223);
        BorderFragment border = editor.borderFragment;
        View root = border.getView();
        drag(root, R.id.sbOuter, 20);   // 20/400 of the shorter side: 10 px
        drag(root, R.id.sbInner, 10);   // 5 px
        pickColor(border.btnOuterPick, Color.GREEN);
        pickColor(border.btnInnerPick, Color.BLUE);
        // The label shows the slider value of 10, not the 5 px band width.
        assertEquals("10", border.tvInnerCount.getText().toString());
        root.findViewById(R.id.buttonInside).performClick();
        // Inside mode relabels the third slider as Opacity and puts the border view in mode -2.
        // The test then switches back to outside and sets the radius to 0.
        assertEquals("Opacity", border.tvRadius.getText().toString());
        assertEquals(-2, border.borderView.mode);
        root.findViewById(R.id.buttonOutside).performClick();
        drag(root, R.id.sbRadius, 0);
        root.findViewById(R.id.buttonDone).performClick();
        Bitmap result = committed(editor);
        // Outside mode grows the canvas by 10 px per side, to 320x220. The outer colour sits at
        // the very edge with the inner colour just inside it, and the photo is shifted in by the
        // border.
        assertEquals(320, result.getWidth());
        assertEquals(220, result.getHeight());
        assertEquals(Color.GREEN, result.getPixel(3, 110));
        assertEquals(Color.BLUE, result.getPixel(12, 110));
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(200, 150));
    }

    @Test
    public void borderInsideKeepsTheSizeAndCancelLeavesThePhoto() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 223);
        View root = editor.borderFragment.getView();
        root.findViewById(R.id.buttonInside).performClick();
        drag(root, R.id.sbOuter, 40);
        drag(root, R.id.sbRadius, 50);  // opacity 50 %
        Bitmap inside = editor.borderFragment.borderView.getBitmap();
        // Inside mode draws over the photo and keeps its 300 px width.
        assertEquals(300, inside.getWidth());
        int half = inside.getPixel(5, 150);
        assertTrue(Color.green(half) > 100 && Color.red(half) > 200);  // white at half over red
        root.findViewById(R.id.buttonCancel).performClick();
        idle();
        assertEquals(1, editor.undoHistory.size());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void borderBitmapFillsTheOutlineWithSwatchAndWheelColours() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 101);
        // Border bitmap is reached by appending a menu item and clicking it at its index in the
        // list.
        editor.menuItems.add(new ToolItem(R.drawable.ic_border_bitmap, R.drawable.ic_border_bitmap, "border bitmap"));
        editor.mainMenuListener.onItemClick(editor.menuItems.size() - 1);
        idle();
        BorderBitmapFragment fragment = editor.borderBitmapFragment;
        // The photo (512 x 341) lies at (65, 150) on the 642 square; the outline spreads ~45 px.
        clickItem(fragment.colorList, 2, R.id.colorItem);
        // Swatch 2 fills the outline with #F44336. The wheel colour picked next replaces it in the
        // saved image.
        assertEquals(Color.parseColor("#F44336"), fragment.borderView.getBitmap().getPixel(40, 321));
        pickColor(fragment.getView().findViewById(R.id.btnColorWheel), Color.YELLOW);
        fragment.getView().findViewById(R.id.buttonDone).performClick();
        idle();
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.currentBitmap;
        // The result is the 642 square: corners outside the outline are transparent, and the
        // photo's red lies inside.
        assertEquals(642, result.getWidth());
        assertEquals(Color.YELLOW, result.getPixel(40, 321));
        assertEquals(0, Color.alpha(result.getPixel(3, 3)));
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(500, 400));
    }

    @Test
    public void frameCategoriesFramesTransparencyAndCompare() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 226);
        FrameFragment frame = editor.frameFragment;
        // Two categories. Clicking the second tab moves both the pager and the page indicator to
        // index 1.
        assertEquals(2, frame.tabAdapter.getItemCount());
        clickItem((RecyclerView) frame.frameCategory, 1);
        assertEquals(1, frame.framePager.getCurrentItem());
        assertEquals(1, frame.pageIndicator.selectedPosition);
        // find returns the first RecyclerView in the pager, which is the frame grid it clicks.
        RecyclerView page = find(frame.framePager, RecyclerView.class);
        clickItem(page, 0);
        // Picking a frame loads its bitmap and only then shows Done.
        assertTrue(frame.frameView.frameBitmap != null);
        assertEquals(View.VISIBLE, frame.buttonDone.getVisibility());
        // The transparency slider value becomes the overlay alpha directly: 100 gives 100.
        drag(frame.getView(), R.id.sbTransparent, 100);
        assertEquals(100, frame.frameView.overlayLayer.getAlpha());
        // Holding the compare button hides the overlay (alpha 0), and releasing it restores the
        // slider's alpha.
        long t = SystemClock.uptimeMillis();
        frame.imvCompare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0, frame.frameView.overlayLayer.getAlpha());
        frame.imvCompare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(100, frame.frameView.overlayLayer.getAlpha());
        frame.buttonDone.performClick();
        Bitmap result = committed(editor);
        assertTrue(!result.sameAs(editor.undoHistory.get(0)));
    }

    @Test
    public void framePutsAPickedPhotoInsideTheFrameAndIntoTheResult() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 226);
        FrameFragment frame = editor.frameFragment;
        clickItem(find(frame.framePager, RecyclerView.class), 0);
        // A 60x60 green PNG in the cache dir is the photo that the picker hands back as a file
        // Uri.
        Bitmap green = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        frame.getView().findViewById(R.id.btnAddPhoto).performClick();
        // The add-photo button starts an activity for result. receiveResult answers it with
        // RESULT_OK and the file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // The picked photo becomes a single StickerView with the decorate touch-up listener
        // attached.
        assertEquals(1, frame.stickerContainer.getChildCount());
        StickerView photo = (StickerView) frame.stickerContainer.getChildAt(0);
        assertTrue(photo.onDecorateViewTouchUp instanceof DecorateTouchUpListener);
        frame.buttonDone.performClick();
        Bitmap result = committed(editor);
        // The picked photo ends up inside the frame: the centre of the result is green and the
        // corner is not.
        assertEquals(Color.GREEN, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertTrue(result.getPixel(2, 2) != Color.GREEN);
    }

    @Test
    public void fitKeepsTheWholePhotoInsideTheCanvasOnTheChosenBackground() throws Exception {
        EditActivity editor = open(image(300, 200), 0, 221);
        FitFragment fit = editor.fitFragment;
        // Item 2 is the black background, and Done commits right away.
        clickItem(fit.getView().findViewById(R.id.reFit), 2);  // black
        fit.getView().findViewById(R.id.buttonDone).performClick();
        Bitmap result = committed(editor);
        // Fit makes a 300x300 square. The 300-wide photo fills the width, leaving (300 - 200) / 2
        // = 50 px of black above and below. So rows 20 and 280 are black, (2, 52) is the photo's
        // blue top-left, and (297, 247) is its red bottom-right.
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());
        assertEquals(Color.BLACK, result.getPixel(150, 20));
        assertEquals(Color.rgb(40, 40, 200), result.getPixel(2, 52));
        assertEquals(Color.rgb(200, 40, 40), result.getPixel(297, 247));
        assertEquals(Color.BLACK, result.getPixel(150, 280));
    }
}
