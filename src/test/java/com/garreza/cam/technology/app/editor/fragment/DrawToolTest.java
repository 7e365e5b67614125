/*
 * Robolectric tests for the drawing tool and the brush tool, run on a generated 300 by 200 image.
 * They check pixels of BrushPreviewView's result bitmap and of the editor's committed image. The
 * helpers turn image-pixel coordinates into touch events through a view's matrix, drive the colour
 * wheel dialog, force a RecyclerView through layout so that its view holders exist, and fetch the
 * open drawing fragment. Each test opens its own editor, and the tests that commit expect
 * undoHistory to grow from one entry to two.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.editor.components.draw.BrushPreviewView;
import app.editor.listeners.TextDrawFragment;
import beautycam.technology.ltd.sweet.selfie.camera.R;

@RunWith(RobolectricTestRunner.class)
public class DrawToolTest {
    /**
     * Colours the tests read back from parts of the generated image that were not painted: BLUE at
     * (50,50), RED at (240,110), (150,150) and (80,150).
     */
    public static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 40, 200);

    /**
     * Runs every task queued on Robolectric's paused main looper, so posted UI work and fragment
     * transactions finish before the next assertion.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger through the points (image pixels), mapped to the view by toView. */
    public static void touch(View view, Matrix toView, float... xy) {
        // The points are cloned because mapPoints writes into its array, and the caller's image
        // coordinates must stay as they were.
        float[] p = xy.clone();
        toView.mapPoints(p);
        // The first point becomes ACTION_DOWN, the last ACTION_UP and the rest ACTION_MOVE, and
        // each event's time is its index so that events come in order. A single pair has n equal
        // to 1 and is sent only as DOWN, because i == 0 is tested first.
        for (int i = 0, n = p.length / 2; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, p[2 * i], p[2 * i + 1], 0));
        }
    }

    static void drag(View view, Matrix toView, float x0, float y0, float x1, float y1) {
        // Sends start, midpoint, end and end again, so a move reaches the end point before the up
        // does. For example, (200,150) to (280,150) sends (200,150), (240,150), (280,150),
        // (280,150).
        touch(view, toView, x0, y0, (x0 + x1) / 2, (y0 + y1) / 2, x1, y1, x1, y1);
    }

    /**
     * Treats the latest dialog as the colour picker and finds its ColorPickerView anywhere in the
     * window. It sets the wanted colour, confirms with the positive button, then idles so the
     * colour callback has run before the test reads it.
     */
    static void pickColor(int color) {
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) wheel(picker.getWindow().getDecorView())).setInitialColor(color, false);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A depth-first search that tries each child before the node itself and returns the first
     * ColorPickerView it finds, or null when there is none.
     */
    static View wheel(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof ColorPickerView ? view : null;
    }

    /**
     * A RecyclerView binds view holders only during layout, so the list is measured and laid out
     * at 1000 by 600 first. Then the item at the position is clicked, or, when ids are passed, its
     * child with the first id.
     */
    static void clickItem(RecyclerView list, int position, int... child) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 600);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (child.length == 0 ? item : item.findViewById(child[0])).performClick();
    }

    static DrawImageFragment openDraw(EditActivity editor) {
        DrawImageFragment draw = (DrawImageFragment) editor.getSupportFragmentManager().findFragmentByTag("drawImageFragment");
        // A width of 0 would mean drawView was never laid out and its matrix could not place
        // touches, so the test stops here instead.
        assertTrue(draw.drawView.getWidth() > 0);
        return draw;
    }

    @Test
    public void aStrokeChangesItsPathOnlyUndoRestoresItAndSaveCommits() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 225);
        DrawImageFragment draw = openDraw(editor);
        BrushPreviewView view = draw.drawView;
        // A horizontal stroke in image pixels that passes through (240,150).
        drag(view, view.matrix, 200, 150, 280, 150);
        Bitmap drawn = view.getResultBitmap();
        // The stroke changes (240,150), while (240,110), 40 pixels off the line, and (50,50) keep
        // the base colours.
        assertNotEquals(RED, drawn.getPixel(240, 150));
        assertEquals(RED, drawn.getPixel(240, 110));
        assertEquals(BLUE, drawn.getPixel(50, 50));

        // Undo brings back RED under the stroke, and redo restores exactly the drawn colour.
        draw.getView().findViewById(R.id.btnUndo).performClick();
        assertEquals(RED, view.getResultBitmap().getPixel(240, 150));
        draw.getView().findViewById(R.id.btnRedo).performClick();
        assertEquals(drawn.getPixel(240, 150), view.getResultBitmap().getPixel(240, 150));
        View compare = draw.getView().findViewById(R.id.btnCompare);
        // While compare is held down, drawView is in modePreview; the up event releases it.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(view.modePreview);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

        // Save commits the drawing as the second undoHistory entry, removes the drawing fragment
        // and, after polling, shows a share screen has been started.
        draw.getView().findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(2, editor.undoHistory.size());
        assertEquals(drawn.getPixel(240, 150), editor.currentBitmap.getPixel(240, 150));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("drawImageFragment"));
        EditorTest.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertTrue(shadowOf(editor).getNextStartedActivity().getComponent().getClassName().endsWith("ShareActivity"));
    }

    @Test
    public void brushDialogWritesThePreviewAndSetGivesTheDrawingItsSettings() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 225);
        DrawImageFragment draw = openDraw(editor);
        draw.getView().findViewById(R.id.llBrush).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Delayed tasks are run for 300 ms so the dialog's lists are ready before item 2 of
        // rePaint is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        clickItem(dialog.findViewById(R.id.rePaint), 2);
        ((SeekBar) dialog.findViewById(R.id.sbSize)).setProgress(50);
        ((SeekBar) dialog.findViewById(R.id.sbOpacity)).setProgress(100);
        ((SeekBar) dialog.findViewById(R.id.sbSpacing)).setProgress(0);
        ((SeekBar) dialog.findViewById(R.id.sbSizeJitter)).setProgress(100);
        ((SeekBar) dialog.findViewById(R.id.sbAngle)).setProgress(25);
        ((SeekBar) dialog.findViewById(R.id.sbAngleJitter)).setProgress(50);
        dialog.findViewById(R.id.btnColor).performClick();
        pickColor(Color.GREEN);
        BrushPreviewView preview = draw.brushPreview;
        // The sliders map their progress to values: size 50 reads back as 69, angle 25 as 90
        // degrees (also shown as "90°"), angle jitter 50 as 90, and size jitter 100 as 0.3.
        assertEquals(2, draw.brushType);
        assertEquals(69, (int) preview.getSizeBrush());
        assertEquals(90, preview.getAngle());
        assertEquals(90, preview.getAngleJitter());
        assertEquals(0.3f, preview.getRangeSizeJitter(), 0.001f);
        assertEquals(Color.GREEN, preview.getColorBrush());
        assertEquals("90°", ((TextView) dialog.findViewById(R.id.tvDetailsAngle)).getText().toString());
        // Until the dialog is confirmed only brushPreview changes, so drawView still has angle 0.
        assertEquals(0, draw.drawView.getAngle());

        // Confirming copies the settings to drawView. Opacity 100 becomes 255, spacing 0 becomes
        // 10 percent, and a new stroke paints pure green.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        BrushPreviewView view = draw.drawView;
        assertEquals(69, (int) view.getSizeBrush());
        assertEquals(255, view.getOpacityBrush());
        assertEquals(10f, view.getPercentSpacing(), 0.01f);
        assertEquals(90, view.getAngle());
        assertEquals(90, view.getAngleJitter());
        drag(view, view.matrix, 200, 150, 280, 150);
        assertEquals(Color.GREEN, view.getResultBitmap().getPixel(240, 150));
    }

    @Test
    public void aShapeIsDraggedOntoThePhotoInItsColourAndOpacity() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 225);
        DrawImageFragment draw = openDraw(editor);
        draw.getView().findViewById(R.id.llShape).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Opening the shape dialog puts drawView into shapeMode straight away, before any shape is
        // chosen.
        assertTrue(draw.drawView.shapeMode);
        // The square is found by its file name in shapeList, so the test does not depend on the
        // list's order.
        int square = draw.shapeList.indexOf("square.png");
        clickItem(dialog.findViewById(R.id.rePaint), square);
        dialog.findViewById(R.id.tvFill).performClick();
        ((SeekBar) dialog.findViewById(R.id.sbOpacity)).setProgress(100);
        dialog.findViewById(R.id.btnColor).performClick();
        pickColor(Color.YELLOW);
        assertEquals(Color.YELLOW, draw.drawView.getColorShape());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(square, draw.drawView.getIndexShape());
        BrushPreviewView view = draw.drawView;
        // Dragging from (160,110) to (290,190) fills a yellow square over that box. Its inside at
        // (225,150) turns yellow, while (150,150), left of the start, stays RED.
        drag(view, view.matrix, 160, 110, 290, 190);
        Bitmap result = view.getResultBitmap();
        assertEquals(Color.YELLOW, result.getPixel(225, 150));
        assertEquals(RED, result.getPixel(150, 150));

        draw.getView().findViewById(R.id.llShape).performClick();
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvStroke).performClick();
        assertTrue(draw.drawView.getIsStroke());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // In stroke mode the inside of the box from (20,110) to (140,190) stays RED. Only some
        // pixels between x 18 and 31 on row 150, around the left edge at x 20, turn yellow.
        drag(view, view.matrix, 20, 110, 140, 190);
        result = view.getResultBitmap();
        assertEquals(RED, result.getPixel(80, 150));
        int yellow = 0;
        for (int x = 18; x < 32; x++) if (result.getPixel(x, 150) == Color.YELLOW) yellow++;
        assertTrue(yellow > 0);
    }

    @Test
    public void theTextPanelPutsItsTextIntoTheDrawing() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 225);
        DrawImageFragment draw = openDraw(editor);
        draw.getView().findViewById(R.id.llText).performClick();
        // Delayed tasks are run for 300 ms so the text panel is in place before it is fetched by
        // tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextDrawFragment text = (TextDrawFragment) editor.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        assertEquals(DrawImageFragment.TOOL_TEXT, draw.currentTool);
        // Done with no text leaves textMode off. Cancel then closes the panel, and the tool's text
        // label shows white.
        text.doneButton.performClick();
        assertTrue(!draw.drawView.textMode);
        text.cancelButton.performClick();
        idle();
        assertEquals(Color.WHITE, draw.tvText.getCurrentTextColor());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("textDrawFragment"));
        // Text already set on drawView is loaded into the input when the panel opens again.
        draw.drawView.setTextDraw("old");
        draw.getView().findViewById(R.id.llText).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        text = (TextDrawFragment) editor.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        assertEquals("old", text.inputText.getText().toString());
        text.inputText.setText("WW");
        // Both sliders show their values in their labels: size 100 reads "Font Size: 128 px" and
        // stroke 100 reads " Stroke: 10 px".
        text.sizeSeekBar.setProgress(100);
        assertEquals("Font Size: 128 px", text.sizeLabel.getText().toString());
        text.strokeWidthSeekBar.setProgress(100);
        assertEquals(" Stroke: 10 px", text.strokeWidthLabel.getText().toString());
        clickItem(text.fontList, 1);
        assertNotEquals(android.graphics.Typeface.DEFAULT, text.inputText.getTypeface());
        // The stroke colour is picked as yellow; Reset then sets it back to black. The background
        // picker then sets green.
        text.strokeBackgroundImage.performClick();
        pickColor(Color.YELLOW);
        assertEquals(Color.YELLOW, text.inputText.getStrokeColor());
        text.resetButton.performClick();
        assertEquals(Color.BLACK, text.inputText.getStrokeColor());
        text.backgroundImage.performClick();
        pickColor(Color.GREEN);
        text.doneButton.performClick();
        idle();
        assertTrue(draw.drawView.textMode);
        assertTrue(text.isRemoving() || !text.isAdded());

        BrushPreviewView view = draw.drawView;
        // A drag that starts and ends at (220,150) stamps the text there. The test counts green
        // background pixels on row 140 between x 150 and 289 and needs at least six.
        drag(view, view.matrix, 220, 150, 220, 150);
        Bitmap result = view.getResultBitmap();
        int green = 0;
        for (int x = 150; x < 290; x++) if (result.getPixel(x, 140) == Color.GREEN) green++;
        assertTrue(green > 5);
        draw.getView().findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals(2, editor.undoHistory.size());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("drawImageFragment"));
    }

    @Test
    public void theEraserTakesStrokesOffAndCancelOrBackLeaveThePhoto() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 225);
        DrawImageFragment draw = openDraw(editor);
        BrushPreviewView view = draw.drawView;
        drag(view, view.matrix, 180, 150, 290, 150);
        draw.getView().findViewById(R.id.llEraser).performClick();
        // The eraser shows llSb with its sliders. Size 20 reads as "26 px" and hardness 100 as
        // "100 %".
        assertEquals(View.VISIBLE, draw.llSb.getVisibility());
        draw.sbEraserSize.setProgress(20);
        draw.sbEraserHardness.setProgress(100);
        assertEquals("26 px", draw.tvAmount.getText().toString());
        assertEquals("100 %", draw.tvAmountHardness.getText().toString());
        // Erasing from 220 to 260 brings back RED at (240,150), while (185,150), painted but
        // outside the erased span, still carries the stroke.
        drag(view, view.matrix, 220, 150, 260, 150);
        Bitmap result = view.getResultBitmap();
        assertEquals(RED, result.getPixel(240, 150));
        assertNotEquals(RED, result.getPixel(185, 150));

        // Cancel throws the strokes away: undoHistory keeps its single entry and the drawing
        // fragment is removed.
        draw.getView().findViewById(R.id.btnCancel).performClick();
        idle();
        assertEquals(1, editor.undoHistory.size());
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("drawImageFragment") == null);

        // A second editor checks that Back after a stroke does the same, with no confirmation
        // dialog in between.
        EditActivity again = EditorTest.open(EditorTest.image(300, 200), 0, 225);
        DrawImageFragment second = openDraw(again);
        drag(second.drawView, second.drawView.matrix, 180, 150, 290, 150);
        again.onBackPressed();
        idle();
        assertEquals(1, again.undoHistory.size());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("drawImageFragment"));
    }

    @Test
    public void theBrushToolPaintsWithItsBrushSizeAndColour() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 222);
        BrushFragment brush = (BrushFragment) editor.getSupportFragmentManager().findFragmentByTag("brushFragment");
        View root = brush.getView();
        RecyclerView brushes = root.findViewById(R.id.rvBrush);
        // The first click selects brush 5 in the static selectedBrush. A second click on the same
        // item opens llBrushSettings.
        clickItem(brushes, 5);
        assertEquals(5, BrushFragment.selectedBrush);
        clickItem(brushes, 5);
        assertEquals(View.VISIBLE, brush.llBrushSettings.getVisibility());
        brush.sbBrushSize.setProgress(100);
        // setProgress alone does not apply the size, so onStopTrackingTouch is called by hand;
        // progress 100 then gives a 128 pixel brush.
        shadowOf(brush.sbBrushSize).getOnSeekBarChangeListener().onStopTrackingTouch(brush.sbBrushSize);
        assertEquals(128, (int) brush.brushView.getSizeBrush());

        RecyclerView colors = root.findViewById(R.id.rvColor);
        // Swatch 8 is clicked through its colorItem child. It sets #4CAF50 without opening a
        // dialog.
        clickItem(colors, 8, R.id.colorItem);
        assertEquals(Color.parseColor("#4CAF50"), brush.brushView.getColorBrush());
        assertNull(ShadowDialog.getLatestDialog());
        // Tapping the chosen swatch again opens the colour wheel.
        clickItem(colors, 8, R.id.colorItem);
        // A colour from the wheel replaces the swatch colour and clears the adapter's
        // selectedPosition to -1.
        pickColor(Color.BLUE);
        assertEquals(Color.BLUE, brush.brushView.getColorBrush());
        assertEquals(-1, brush.colorAdapter.selectedPosition);

        BrushPreviewView view = brush.brushView;
        assertTrue(view.getWidth() > 0);
        drag(view, view.matrix, 200, 150, 280, 150);
        // Done commits the stroke in pure blue as the second history entry and leaves (50,50) at
        // its base BLUE.
        root.findViewById(R.id.btnDone).performClick();
        idle();
        assertEquals(2, editor.undoHistory.size());
        assertEquals(Color.BLUE, editor.currentBitmap.getPixel(240, 150));
        assertEquals(BLUE, editor.currentBitmap.getPixel(50, 50));
    }
}
