/*
 * While the compare view is pressed, previewDrawables[1] is made fully transparent; release or
 * cancel restores editor.alpha. Returning true for every event keeps the rest of the gesture
 * coming to this listener.
 */
package app.velnevia.ui;

import android.view.MotionEvent;
import android.view.View;

public class CompareTouchListener implements View.OnTouchListener {
    public final VelneViaEditor editor;

    public CompareTouchListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                editor.previewDrawables[1].setAlpha(editor.alpha);
                break;

            case MotionEvent.ACTION_DOWN:
                this.editor.previewDrawables[1].setAlpha(0);
                break;
        }
        return true;
    }
}
