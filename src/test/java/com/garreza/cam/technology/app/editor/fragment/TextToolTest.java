/*
 * Robolectric tests of the photo editor's text tool. Each test opens an EditActivity on a 300×200
 * test bitmap and drives the TextFragment through clicks, seek-bar changes and synthetic
 * MotionEvents. It then checks the sticker data, which panels are visible and the bitmaps kept in
 * the editor's undoHistory. The static helpers sit between the tests and the UI: click and type
 * end with idle so posted work has run before the asserts, open and textEditor find fragments by
 * their tags, pick and swatch drive the colour choosers, and diff, onPhoto and ring turn bitmaps
 * and matrices into numbers. undoHistory index 0 holds the untouched photo and index 1 what Done
 * produced.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import beautycam.technology.ltd.sweet.selfie.camera.R;
import studio.photo.editor.main.app.feature.ui.text.sticker.MyTextLibFragment;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextData;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

    static void idle() {
        // Advances the main looper's clock by 300 ms and runs every task due by then, so delayed
        // posts from the UI have also run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    static void click(View view) {
        // performClick runs the listener synchronously; the idle afterwards lets whatever it
        // posted, such as fragment transactions, complete.
        view.performClick();
        idle();
    }

    /** The Text tool opened from the main menu ("Text") on a test photo. */
    static TextFragment open() throws Exception {
        // The text fragment is reached through the menu adapter's click listener at position 2;
        // the idle lets its fragment transaction run before the tag lookup.
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 101);
        editor.menuAdapter.itemClickListener.onItemClick(2);
        idle();
        return (TextFragment) editor.getSupportFragmentManager().findFragmentByTag("textFragment");
    }

    static MyTextLibFragment textEditor(TextFragment text) {
        // Looked up in the same manager that holds TextFragment; it may give null when no editor
        // fragment is registered, which the back-press test allows for.
        return (MyTextLibFragment) text.getParentFragmentManager().findFragmentByTag("myTextLibFragmentTag");
    }

    /** Types into the open text editor and applies. */
    static void type(TextFragment text, String words) {
        textEditor(text).textInput.setText(words);
        // The view is fetched again after setText; Apply hands the text to TextFragment, which
        // adds a sticker or, after the keyboard menu, updates the selected one.
        click(textEditor(text).getView().findViewById(R.id.btnTextLibApply));
    }

    /** Pixels of b that differ from a: {count, left, top, right, bottom}. */
    static int[] diff(Bitmap a, Bitmap b) {
        // Left and top start at 9999 and right and bottom at -1, so the first differing pixel
        // replaces all four; with no differences the result is {0, 9999, 9999, -1, -1}. Example:
        // differences only at (5, 7) and (10, 3) give {2, 5, 3, 10, 7}. Only a's size is scanned,
        // so b must be at least as large.
        int[] box = {0, 9999, 9999, -1, -1};
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    box = new int[]{box[0] + 1, Math.min(box[1], x), Math.min(box[2], y), Math.max(box[3], x), Math.max(box[4], y)};
                }
            }
        }
        return box;
    }

    /** Picks a colour on the showing colour wheel and presses OK. */
    static void pick(int color) {
        // The colour wheel comes in an androidx AlertDialog, unlike the discard prompt in the
        // back-press test, which is an android.app.AlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Passing true makes the picker notify its colour-changed listeners, so the dialog already
        // holds the new colour when OK is pressed.
        wheel(dialog.getWindow().getDecorView()).setInitialColor(color, true);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static ColorPickerView wheel(View view) {
        // Depth-first search: children are searched before the view itself, and null comes back
        // when no ColorPickerView exists at or below view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof ColorPickerView ? (ColorPickerView) view : null;
    }

    static void swatch(RecyclerView list, int position) {
        // Scrolling and idling first lets the RecyclerView bind the holder;
        // findViewHolderForAdapterPosition gives null for an unbound position and the next line
        // would then throw.
        list.scrollToPosition(position);
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A swatch whose noneView is visible is clicked on that view, any other on colorItem, so
        // one helper serves both kinds of item.
        click(item.findViewById(item.findViewById(R.id.noneView).getVisibility() == View.VISIBLE ? R.id.noneView : R.id.colorItem));
    }

    static MotionEvent event(int action, float[] xy) {
        // xy holds x, y pairs, one per pointer: {160, 330} gives one pointer, a ring array two.
        // Pointer ids equal their index, and an odd trailing value is ignored.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void singleToolDoneBakesTheTypedTextIntoTheMiddleOfThePhotoAndSaves() throws Exception {
        // With these arguments the text fragment is already present, so no menu click comes before
        // the tag lookup.
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 219);
        TextFragment text = (TextFragment) editor.getSupportFragmentManager().findFragmentByTag("textFragment");
        type(text, "Hello");
        // The typed text becomes child 0 of stickerContainer and is selected at once.
        TextStickerView sticker = (TextStickerView) text.stickerContainer.getChildAt(0);
        assertSame(sticker, text.selectedSticker);
        assertEquals("Hello", text.textInput.getText().toString());
        // The tool's own input edits the selected sticker live, without pressing Apply.
        text.textInput.setText("Hey");
        assertEquals("Hey", sticker.getTextData().text);
        click(text.buttonDone);
        // Done stores the baked bitmap at index 1, the same size as the source.
        Bitmap result = editor.undoHistory.get(1);
        assertEquals(300, result.getWidth());
        assertEquals(200, result.getHeight());
        int[] box = diff(editor.undoHistory.get(0), result);
        // More than 200 pixels must have changed, inside a box that crosses the centre (150, 100)
        // and keeps 20 px from every edge; left 120, right 180, top 90 and bottom 110 would pass.
        assertTrue(box[0] > 200);
        assertTrue(box[1] > 20 && box[1] < 150 && box[3] > 150 && box[3] < 280);
        assertTrue(box[2] > 20 && box[2] < 100 && box[4] > 100 && box[4] < 180);
        // The editor finishes only after Done's work completes, hence the wait before checking
        // that ShareActivity was started.
        EditorTest.waitUntil(() -> editor.isFinishing());
        assertTrue(shadowOf(editor).getNextStartedActivity().getComponent().getClassName().endsWith("ShareActivity"));
    }

    @Test
    public void selectDeselectDuplicateAndReorder() throws Exception {
        TextFragment text = open();
        type(text, "AB");
        TextStickerView first = text.selectedSticker;
        // Duplicate adds the copy as child 1, selects it and takes the border off the original.
        click(text.rootView.findViewById(R.id.btnDuplicate));
        TextStickerView copy = text.selectedSticker;
        assertSame(copy, text.stickerContainer.getChildAt(1));
        assertFalse(first.showBorder);
        float[] a = new float[9], b = new float[9];
        first.getTextData().matrix.getValues(a);
        copy.getTextData().matrix.getValues(b);
        // The copy sits 40 dp right of the original: at density 1.5 the MTRANS_X values differ by
        // 60 px.
        assertEquals(40 * text.getResources().getDisplayMetrics().density, b[Matrix.MTRANS_X] - a[Matrix.MTRANS_X], 0.01);

        // The copy is already the last child, so Move Up only toasts Highest; Move Down then puts
        // it at index 0, and a second Move Down toasts Lowest.
        click(text.rootView.findViewById(R.id.btnMoveUp));
        assertEquals("Highest", ShadowToast.getTextOfLatestToast());
        click(text.rootView.findViewById(R.id.btnMoveDown));
        assertSame(copy, text.stickerContainer.getChildAt(0));
        click(text.rootView.findViewById(R.id.btnMoveDown));
        assertEquals("Lowest", ShadowToast.getTextOfLatestToast());

        // A tap beside the texts deselects; a tap on a text selects it.
        text.stickerContainer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{3, 3}));
        // (3, 3) misses every text, so nothing is selected and the bottom menu is hidden with
        // INVISIBLE, not GONE.
        assertNull(text.selectedSticker);
        assertEquals(View.INVISIBLE, text.llMenuBottom.getVisibility());
        float[] on = {10, 10};
        // Maps the text-local point (10, 10) through the first sticker's matrix into container
        // coordinates, so the tap lands on that text wherever duplication left it.
        first.getTextData().matrix.mapPoints(on);
        text.stickerContainer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, on));
        text.stickerContainer.dispatchTouchEvent(event(MotionEvent.ACTION_UP, on));
        assertSame(first, text.selectedSticker);
        assertTrue(first.showBorder);
        assertEquals(View.VISIBLE, text.llMenuBottom.getVisibility());
    }

    @Test
    public void keyboardMenuEditsTheSelectedText() throws Exception {
        TextFragment text = open();
        type(text, "old");
        // The keyboard menu reopens the text editor prefilled with the selected text and hides
        // textMenu while it is up.
        click(text.keyboardMenu);
        assertEquals("old", textEditor(text).textInput.getText().toString());
        assertEquals(View.INVISIBLE, text.textMenu.getVisibility());
        // Applying in this mode writes to the selected sticker and brings textMenu back.
        type(text, "new words");
        assertEquals("new words", text.selectedSticker.getTextData().text);
        assertEquals(View.VISIBLE, text.textMenu.getVisibility());
    }

    @Test
    public void fontColourStrokeOpacityShadowSpacingAndAlignChangeTheText() throws Exception {
        TextFragment text = open();
        type(text, "Style");
        TextData data = text.selectedSticker.getTextData();
        // Swatch positions map to Color.parseColor of the entries in list_colors.
        String[] colors = text.getResources().getStringArray(R.array.list_colors);

        click(text.fontMenu);
        assertEquals(View.VISIBLE, text.fontPanel.getVisibility());
        click(text.fontRecycler.findViewHolderForAdapterPosition(2).itemView);
        // Font item 2 stores the asset path font_text/ plus fontNames[2] and puts a typeface on
        // the paint.
        assertEquals("font_text/" + text.fontNames[2], data.fontPath);
        assertNotNull(data.paint.getTypeface());

        click(text.colorMenu);
        assertEquals(View.VISIBLE, text.colorPanel.getVisibility());
        swatch(text.colorRecycler, 2);
        assertEquals(Color.parseColor(colors[2]), data.color);
        click(text.colorPickerButton);
        // The colour from the picker dialog replaces the swatch chosen just before.
        pick(Color.GREEN);
        assertEquals(Color.GREEN, data.color);

        click(text.strokeMenu);
        assertEquals(View.VISIBLE, text.strokePanel.getVisibility());
        swatch(text.strokeColorRecycler, 3);
        assertEquals(Color.parseColor(colors[3]), data.strokeColor);
        // setProgress fires the listener: progress 50 gives a stroke amount of 10.
        text.amountSeekBar.setProgress(50);
        assertEquals(10, data.amount, 0.01);
        click(text.strokeColorPickerButton);
        pick(Color.BLUE);
        assertEquals(Color.BLUE, data.strokeColor);
        // Swatch 0 of the stroke list sets stroke colour 0, fully transparent, replacing the BLUE
        // set above.
        swatch(text.strokeColorRecycler, 0);
        assertEquals(0, data.strokeColor);

        click(text.opacityMenu);
        assertEquals(View.VISIBLE, text.opacityPanel.getVisibility());
        // Opacity progress is stored unchanged, 40 as 40.
        text.opacitySeekBar.setProgress(40);
        assertEquals(40, data.opacity);

        click(text.shadowMenu);
        assertEquals(View.VISIBLE, text.shadowPanel.getVisibility());
        // Shadow colour is black before any shadow swatch is picked.
        assertEquals(Color.BLACK, data.shadowColor);
        // Blur progress 60 gives a shadow radius of 30.
        text.shadowBlurSeekBar.setProgress(60);
        assertEquals(30, data.shadowRadius, 0.01);
        swatch(text.shadowColorRecycler, 4);
        assertEquals(Color.parseColor(colors[4]), data.shadowColor);
        click(text.shadowColorPickerButton);
        pick(Color.RED);
        assertEquals(Color.RED, data.shadowColor);

        click(text.lineMenu);
        assertEquals(View.VISIBLE, text.linePanel.getVisibility());
        text.lineSeekBar.setProgress(100);
        assertEquals(100, data.lineSpacing, 0.01);

        click(text.spacingMenu);
        assertEquals(View.VISIBLE, text.spacingPanel.getVisibility());
        // Calls the spacing listener directly with fromUser true instead of going through
        // setProgress; progress 50 gives letter spacing 0.5.
        shadowOf(text.spacingSeekBar).getOnSeekBarChangeListener().onProgressChanged(text.spacingSeekBar, 50, true);
        assertEquals(0.5f, data.paint.getLetterSpacing(), 0.01);

        click(text.alignMenu);
        // Each press advances the alignment: the first gives RIGHT and the label Right, the second
        // LEFT, and the third returns the label to Center.
        assertEquals(Paint.Align.RIGHT, data.paint.getTextAlign());
        assertEquals("Right", text.alignMenu.getTextView().getText().toString());
        click(text.alignMenu);
        assertEquals(Paint.Align.LEFT, data.paint.getTextAlign());
        click(text.alignMenu);
        assertEquals("Center", text.alignMenu.getTextView().getText().toString());

        // Selecting the text again shows its values on the sliders.
        text.listener.onTextSelected(text.selectedSticker);
        assertEquals(40, text.opacitySeekBar.getProgress());
        assertEquals(50, text.amountSeekBar.getProgress());
        assertEquals(60, text.shadowBlurSeekBar.getProgress());
        assertEquals(100, text.lineSeekBar.getProgress());
        assertEquals(50, text.spacingSeekBar.getProgress());
    }

    @Test
    public void thePickedColourIsBakedAndAnEmptyTextIsNot() throws Exception {
        TextFragment text = open();
        EditActivity editor = (EditActivity) text.getActivity();
        type(text, "Green");
        click(text.colorMenu);
        click(text.colorPickerButton);
        pick(Color.GREEN);
        // Starts a second text; a whitespace-only entry adds no sticker, so the container still
        // holds only the green one.
        click(text.btnNewText);
        type(text, "   ");
        assertEquals(1, text.stickerContainer.getChildCount());
        click(text.buttonDone);
        Bitmap after = editor.undoHistory.get(1);
        // Counts pixels exactly equal to GREEN; anti-aliased edges don't match, so more than 100
        // such pixels show the picked colour itself was baked.
        int green = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                green += after.getPixel(x, y) == Color.GREEN ? 1 : 0;
            }
        }
        assertTrue(green > 100);

        text = open();
        editor = (EditActivity) text.getActivity();
        type(text, "x");
        text.textInput.setText("");
        // Done still adds history entry 1 with the text emptied, and it must match the original
        // pixel for pixel.
        click(text.buttonDone);
        assertEquals(0, diff(editor.undoHistory.get(0), editor.undoHistory.get(1))[0]);
    }

    @Test
    public void cancelAndBackLeaveThePhotoAsItWas() throws Exception {
        TextFragment text = open();
        EditActivity editor = (EditActivity) text.getActivity();
        type(text, "Nope");
        // Cancel removes the fragment without adding to undoHistory, which keeps only the
        // original.
        click(text.rootView.findViewById(R.id.buttonCancel));
        assertFalse(text.isAdded());
        assertEquals(1, editor.undoHistory.size());

        // Back first closes the new-text editor, then asks to discard the tool.
        text = open();
        editor = (EditActivity) text.getActivity();
        // Right after open() the new-text editor is showing, as type() works at once there, so
        // this first back press only closes it.
        editor.onBackPressed();
        idle();
        assertFalse(textEditor(text) != null && textEditor(text).isAdded());
        click(text.btnNewText);
        type(text, "Nope");
        editor.onBackPressed();
        idle();
        // The second back press, with a text on the photo, shows a framework AlertDialog; its
        // positive button discards the tool.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(text.isAdded());
        assertEquals(1, editor.undoHistory.size());
    }

    /** The text's matrix relative to the photo on screen. */
    static float[] onPhoto(TextFragment text, TextStickerView sticker) {
        // Builds inverse(imageMatrix) × text matrix, which maps the text's own coordinates onto
        // the photo; if texts move with the photo, this product stays the same however the photo
        // is moved.
        Matrix matrix = new Matrix();
        text.imageMatrix.invert(matrix);
        matrix.preConcat(sticker.getTextData().matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    static float[] ring(float radius, double degrees) {
        // Gives two opposite points on a circle of the given radius around (160, 320), so the
        // fingers are 2 × radius apart: ring(50, 0) is {110, 320, 210, 320}, 100 px apart, and
        // ring(180, 30) is 360 px apart, turned 30 degrees.
        float dx = radius * (float) Math.cos(Math.toRadians(degrees)), dy = radius * (float) Math.sin(Math.toRadians(degrees));
        return new float[]{160 - dx, 320 - dy, 160 + dx, 320 + dy};
    }

    @Test
    public void panRotateAndZoomThePhotoCarryTheTexts() throws Exception {
        TextFragment text = open();
        type(text, "Moves");
        TextStickerView sticker = text.selectedSticker;
        float[] before = onPhoto(text, sticker), start = new float[9], values = new float[9];
        text.imageMatrix.getValues(start);
        // Gestures are dispatched to mainEditorView rather than to stickerContainer.
        ViewGroup area = text.mainEditorView;
        // One finger beside the text pans the photo.
        area.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{160, 330}));
        area.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{190, 350}));
        area.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[]{190, 350}));
        text.imageMatrix.getValues(values);
        // The finger moved by (30, 20), and the photo's translation must follow within half a
        // pixel.
        assertEquals(30, values[Matrix.MTRANS_X] - start[Matrix.MTRANS_X], 0.5);
        assertEquals(20, values[Matrix.MTRANS_Y] - start[Matrix.MTRANS_Y], 0.5);
        // Two fingers turn it 30 degrees clockwise, then spread twice as far to zoom (a pinch
        // starts once they are 27 mm apart, 180 px here).
        area.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, ring(50, 0)));
        // The second finger's pointer index, 1, is packed into the action bits above
        // ACTION_POINTER_INDEX_SHIFT.
        area.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ring(50, 0)));
        for (int degrees = 5; degrees <= 30; degrees += 5) {
            area.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, ring(50, degrees)));
        }
        text.imageMatrix.getValues(values);
        // atan2(skewY, scaleX) is the matrix's rotation angle, which must be 30 within 2 degrees.
        assertEquals(30, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 2);
        // hypot(scaleX, skewY) is the scale with the rotation factored out, taken before the
        // spread.
        double scale = Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        // Spreads 90, 135 and 180 put the fingers 180, 270 and 360 px apart, twice the distance at
        // which the pinch begins.
        for (int spread = 90; spread <= 180; spread += 45) {
            area.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, ring(spread, 30)));
        }
        text.imageMatrix.getValues(values);
        assertEquals(2 * scale, Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]), 0.2 * scale);
        area.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ring(180, 30)));
        area.dispatchTouchEvent(event(MotionEvent.ACTION_UP, ring(180, 30)));
        // After the pan, rotation and zoom, the text keeps its place on the photo, within 0.01 in
        // every matrix value.
        assertArrayEquals(before, onPhoto(text, sticker), 0.01f);
    }
}
