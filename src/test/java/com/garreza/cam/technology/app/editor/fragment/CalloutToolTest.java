/*
 * Robolectric tests drive the callout (speech bubble) tool through its two screens:
 * CalloutFragment, where a bubble shape and its text are chosen, and CalloutDetailsFragment, where
 * the placed bubble is moved, scaled, coloured, deleted, baked into the photo or abandoned. The
 * helpers open the editor, step from the text screen to the details screen, read a bubble's
 * on-screen corners through its canvasMatrix and feed it a down-move-up gesture; click, event,
 * swatch, pick, idle and diff are borrowed from TextToolTest. Each test reads state straight from
 * package-visible fields of the fragments and checks the editor's undoHistory, which has one entry
 * while the photo is unchanged and a second once a result is committed.
 */
package com.garreza.cam.technology.app.editor.fragment;

import static com.garreza.cam.technology.app.editor.fragment.TextToolTest.click;
import static com.garreza.cam.technology.app.editor.fragment.TextToolTest.diff;
import static com.garreza.cam.technology.app.editor.fragment.TextToolTest.event;
import static com.garreza.cam.technology.app.editor.fragment.TextToolTest.idle;
import static com.garreza.cam.technology.app.editor.fragment.TextToolTest.pick;
import static com.garreza.cam.technology.app.editor.fragment.TextToolTest.swatch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.base.EditorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.editor.clone.colorpicker.CalloutView;
import beautycam.technology.ltd.sweet.selfie.camera.R;

@RunWith(RobolectricTestRunner.class)
public class CalloutToolTest {

    /**
     * Opens an editor on a generated 300 by 200 image and lets the main looper run so the pending
     * fragment transactions finish. It then returns whatever is registered under the
     * calloutFragment tag, which is null if no fragment has that tag.
     */
    static CalloutFragment open() throws Exception {
        EditActivity editor = EditorTest.open(EditorTest.image(300, 200), 0, 205);
        idle();
        return (CalloutFragment) editor.getSupportFragmentManager().findFragmentByTag("calloutFragment");
    }

    /**
     * The text is placed in the input before the next button is clicked, so the click acts on it.
     * The details fragment is looked up under the tag calloutDetailsFrament, and null comes back
     * when the text was refused; anEmptyTextPlacesNoBubble relies on that null.
     */
    static CalloutDetailsFragment next(CalloutFragment callout, String text) {
        callout.inputText.setText(text);
        click(callout.getView().findViewById(R.id.btnCalloutNext));
        return (CalloutDetailsFragment) callout.getParentFragmentManager().findFragmentByTag("calloutDetailsFrament");
    }

    /**
     * Maps the four box corners from bubble space to view space with the bubble's canvasMatrix and
     * returns them as x,y pairs: indexes 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7
     * bottom-left. The tests take the bubble centre as the midpoint of indexes 0-1 and 4-5.
     */
    static float[] corners(CalloutView view) {
        float[] points = {0, 0, CalloutView.BOX_WIDTH, 0, CalloutView.BOX_WIDTH, CalloutView.BOX_HEIGHT, 0, CalloutView.BOX_HEIGHT};
        view.canvasMatrix.mapPoints(points);
        return points;
    }

    /**
     * Sends a whole gesture, with the up event at the moved point so the gesture ends where the
     * finger stopped. With dx and dy both 0 it is a plain tap, which the delete step sends to the
     * top-left corner.
     */
    static void drag(CalloutView view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{x, y}));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{x + dx, y + dy}));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, new float[]{x + dx, y + dy}));
    }

    @Test
    public void chooseABubbleTypeItsTextAndToggleTheKeyboard() throws Exception {
        CalloutFragment callout = open();
        click(callout.getView().findViewById(R.id.btnCalloutRound));
        assertEquals(CalloutView.SHAPE_ROUND_RECT, callout.previewView.shape);
        // A non-identity canvasMatrix shows the preview has been scaled or moved into its view
        // rather than drawn at raw box coordinates.
        assertFalse(callout.previewView.canvasMatrix.isIdentity());
        // Text set on the input appears in calloutText and in the resize view at once, with no
        // button press in between.
        callout.inputText.setText("Hi");
        assertEquals("Hi", callout.calloutText);
        assertEquals("Hi", callout.resizeTextView.getText().toString());
        float big = callout.resizeTextView.getTextSize();
        // new String(new char[30]) is thirty NUL characters. Replacing each one with the sentence
        // gives the sentence thirty times, far too long for the size used for "Hi", so the
        // auto-resize view has to pick a smaller text size.
        callout.inputText.setText(new String(new char[30]).replace("\0", "A long text has to shrink. "));
        assertTrue(callout.resizeTextView.getTextSize() < big);

        InputMethodManager imm = callout.getContext().getSystemService(InputMethodManager.class);
        // The keyboard button toggles. The first click sets keyboardVisible and shows the soft
        // input, and the second hides it again, as read through Robolectric's InputMethodManager
        // shadow.
        click(callout.getView().findViewById(R.id.btnCalloutKeyboard));
        assertTrue(callout.keyboardVisible);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        click(callout.getView().findViewById(R.id.btnCalloutKeyboard));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void anEmptyTextPlacesNoBubble() throws Exception {
        CalloutFragment callout = open();
        // Text made only of spaces is refused. No details fragment is added, so next returns null,
        // and a toast with the emty_toast string is shown instead.
        assertNull(next(callout, "  "));
        assertEquals(callout.getString(R.string.emty_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBubbleMovesResizesAndIsDeleted() throws Exception {
        CalloutDetailsFragment details = next(open(), "Hello");
        CalloutView bubble = details.selectedCallout;
        assertEquals("Hello", bubble.getText().toString());
        float[] at = corners(bubble);
        float cx = (at[0] + at[4]) / 2, cy = (at[1] + at[5]) / 2;
        // The new bubble starts centred across calloutContainer, within 5 pixels.
        assertEquals(details.calloutContainer.getWidth() / 2f, cx, 5);
        // A drag that starts on the bubble body moves it, so every corner shifts by exactly (20,
        // 10), checked within half a pixel.
        drag(bubble, cx, cy, 20, 10);
        float[] moved = corners(bubble);
        assertEquals(at[0] + 20, moved[0], 0.5);
        assertEquals(at[1] + 10, moved[1], 0.5);
        // The bottom-right handle scales about the centre.
        float width = moved[2] - moved[0];
        // The handle is pulled out by half the box width and half its height. Scaling is about the
        // centre, so the corner's distance from the centre goes from w/2 to w. Example: a 100
        // pixel wide box with its corner moved 50 to the right is 200 wide afterwards.
        drag(bubble, moved[4], moved[5], (moved[4] - moved[0]) / 2, (moved[5] - moved[1]) / 2);
        float[] scaled = corners(bubble);
        assertEquals(2 * width, scaled[2] - scaled[0], 1);
        // A tap on the top-left corner deletes the bubble. The container is left empty,
        // selectedCallout is cleared and the colour picker button is hidden because nothing is
        // selected.
        drag(bubble, scaled[0], scaled[1], 0, 0);
        assertNull(details.selectedCallout);
        assertEquals(0, details.calloutContainer.getChildCount());
        assertNotEquals(android.view.View.VISIBLE, details.contentView.findViewById(R.id.btnCalloutPicker).getVisibility());
    }

    @Test
    public void paletteWheelAndFontColourTheBubble() throws Exception {
        CalloutDetailsFragment details = next(open(), "Hello");
        CalloutView bubble = details.selectedCallout;
        // Swatch positions are one ahead of list_colors. Position 0 clears colorFill to 0, and
        // position n uses colors[n-1], so swatch 3 gives colors[2] and swatch 4 gives colors[3].
        String[] colors = details.getResources().getStringArray(R.array.list_colors);
        androidx.recyclerview.widget.RecyclerView list = details.contentView.findViewById(R.id.rcvCalloutColors);
        swatch(list, 3);
        assertEquals(Color.parseColor(colors[2]), bubble.colorFill);
        swatch(list, 0);
        assertEquals(0, bubble.colorFill);
        // btnModeText makes the swatches and the picker colour the bubble's text, and btnModeFill
        // points them back at the fill. The picker button always edits whichever target is active.
        click(details.btnModeText);
        swatch(list, 4);
        assertEquals(Color.parseColor(colors[3]), bubble.getAutoResizeTextView().getCurrentTextColor());
        click(details.contentView.findViewById(R.id.btnCalloutPicker));
        pick(Color.BLUE);
        assertEquals(Color.BLUE, bubble.getAutoResizeTextView().getCurrentTextColor());
        click(details.btnModeFill);
        click(details.contentView.findViewById(R.id.btnCalloutPicker));
        pick(Color.GREEN);
        assertEquals(Color.GREEN, bubble.colorFill);

        // Font row 1 sets the text's Typeface to the very instance that fontPicker returns for
        // fontNames[1] (assertSame checks identity). It also marks row 1 selected and leaves the
        // bubble's text as it was.
        click(details.reFont.findViewHolderForAdapterPosition(1).itemView);
        assertSame(details.fontPicker.getTypeface(details.fontNames[1]), bubble.getAutoResizeTextView().getTypeface());
        assertEquals(1, details.fontPicker.selectedPosition);
        assertEquals("Hello", bubble.getText().toString());
    }

    @Test
    public void doneBakesTheBubbleIntoThePhotoAndSaves() throws Exception {
        CalloutDetailsFragment details = next(open(), "Hello");
        EditActivity editor = (EditActivity) details.getActivity();
        // The fill is set to green directly so the baked bubble can be recognised among the
        // photo's pixels.
        details.selectedCallout.setColorFill(Color.GREEN);
        float[] at = corners(details.selectedCallout);
        // Done draws the bubble into the photo as the second undoHistory entry, removes the
        // callout tool and goes on to a share screen.
        click(details.contentView.findViewById(R.id.btnCalloutDetailsDone));
        assertEquals(2, editor.undoHistory.size());
        Bitmap result = editor.undoHistory.get(1);
        // The bubble's middle, mapped from the screen to the photo, is green now; the corners are not touched.
        Matrix toPhoto = new Matrix();
        // imageMatrix maps photo pixels to the screen. Its inverse carries the on-screen bubble
        // centre back into photo pixel coordinates.
        details.imageMatrix.invert(toPhoto);
        float[] middle = {(at[0] + at[4]) / 2, (at[1] + at[5]) / 2};
        toPhoto.mapPoints(middle);
        assertEquals(Color.GREEN, result.getPixel(Math.round(middle[0]), Math.round(middle[1]) - 10));
        // The pixels at (2,2) and (297,197), near opposite corners of the 300 by 200 image, still
        // match the first history entry, so only the bubble area changed.
        assertEquals(editor.undoHistory.get(0).getPixel(2, 2), result.getPixel(2, 2));
        assertEquals(editor.undoHistory.get(0).getPixel(297, 197), result.getPixel(297, 197));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("calloutFragment"));
        // The editor finishes asynchronously, so the test polls isFinishing before it reads the
        // next started activity.
        EditorTest.waitUntil(() -> editor.isFinishing());
        assertTrue(shadowOf(editor).getNextStartedActivity().getComponent().getClassName().endsWith("ShareActivity"));
    }

    @Test
    public void textAddedOverTheBubbleComesBackToTheCallout() throws Exception {
        CalloutDetailsFragment details = next(open(), "Hello");
        EditActivity editor = (EditActivity) details.getActivity();
        // Cancel and Back on the text step go back to the bubble.
        click(details.contentView.findViewById(R.id.btnCalloutAddText));
        TextFragment text = (TextFragment) editor.getSupportFragmentManager().findFragmentByTag("textFragment");
        TextToolTest.type(text, "Away");
        click(text.rootView.findViewById(R.id.buttonCancel));
        assertFalse(text.isAdded());
        click(details.contentView.findViewById(R.id.btnCalloutAddText));
        text = (TextFragment) editor.getSupportFragmentManager().findFragmentByTag("textFragment");
        // Two Back presses, followed by the positive button of the dialog they raise, close the
        // text tool. The editor must not finish, and the details screen with its selected bubble
        // must still be showing.
        editor.onBackPressed();
        idle();
        editor.onBackPressed();
        idle();
        click(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertFalse(text.isAdded());
        assertFalse(editor.isFinishing());
        assertTrue(details.isVisible());
        assertNotNull(details.selectedCallout);

        click(details.contentView.findViewById(R.id.btnCalloutAddText));
        text = (TextFragment) editor.getSupportFragmentManager().findFragmentByTag("textFragment");
        // fromSource is "callout" when the text tool is opened from the details screen.
        assertEquals("callout", text.fromSource);
        TextToolTest.type(text, "Top");
        Bitmap photo = details.sourceBitmap;
        // Done on the text tool writes a new sourceBitmap, with diff counting more than 100
        // changed pixels, and clears selectedCallout. Nothing is committed yet, so undoHistory
        // keeps one entry.
        click(text.buttonDone);
        assertFalse(text.isAdded());
        assertNull(details.selectedCallout);
        assertNotSame(photo, details.sourceBitmap);
        assertTrue(diff(photo, details.sourceBitmap)[0] > 100);
        assertEquals(1, editor.undoHistory.size());
        Bitmap baked = details.sourceBitmap;
        // The details Done then commits exactly that bitmap: diff against the new history entry
        // reports zero changed pixels.
        click(details.contentView.findViewById(R.id.btnCalloutDetailsDone));
        assertEquals(2, editor.undoHistory.size());
        assertEquals(0, diff(baked, editor.undoHistory.get(1))[0]);
    }

    @Test
    public void cancelAndBackLeaveThePhotoAsItWas() throws Exception {
        CalloutFragment callout = open();
        EditActivity editor = (EditActivity) callout.getActivity();
        CalloutDetailsFragment details = next(callout, "Hello");
        // Cancel on the details screen removes it and shows the callout text screen again, which
        // can then be used for another attempt.
        click(details.contentView.findViewById(R.id.btnCalloutDetailsCancel));
        assertFalse(details.isAdded());
        assertTrue(callout.isAdded());
        next(callout, "Again");
        // Back works in two steps. The first press leaves the details screen for the text screen
        // without finishing. The second closes the callout tool and finishes the editor with only
        // the starting image in undoHistory.
        editor.onBackPressed();
        idle();
        assertTrue(callout.isAdded());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        idle();
        assertFalse(callout.isAdded());
        assertEquals(1, editor.undoHistory.size());
        assertTrue(editor.isFinishing());
    }
}
