/*
 * Mirror image of HeightWidthWatcher for the width field. A typed width is capped at the current
 * bitmap's width, and the height field is set to width divided by aspectRatio. heightSetByWidth is
 * raised before the height field is written, so HeightWidthWatcher skips that echoed change. When
 * widthSetByHeight is already set, this edit is the echo of a height change, and the flag is
 * cleared without any recalculation.
 */
package app.editor.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.garreza.cam.technology.app.editor.base.EditActivity;

/**
 * Keeps the height field in step with typed width via aspectRatio. widthSetByHeight and heightSetByWidth stop the
 * two watchers' setText calls from echoing back and forth.
 */
public class WidthHeightWatcher implements TextWatcher {
    public final EditActivity activity;
    public final EditText widthField;
    public final Activity context;
    public final EditText heightField;

    public WidthHeightWatcher(EditActivity activity, EditText widthField, Activity context, EditText heightField) {
        this.activity = activity;
        this.widthField = widthField;
        this.context = context;
        this.heightField = heightField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = widthField.getText().toString();

        if (!text.equals("")) {
            // widthSetByHeight set means this change came from HeightWidthWatcher. Clearing it swallows
            // that echo.
            if (!activity.widthSetByHeight) {
                // Raised before heightField.setText, the change the other watcher must ignore.
                activity.heightSetByWidth = true;

                int newWidth = Integer.parseInt(text);
                // Example: with an 800 px wide bitmap, typing 900 resets the field to 800 and
                // shows the toast. That setText fires this watcher again with the capped value.
                if (newWidth > activity.currentBitmap.getWidth()) {
                    newWidth = activity.currentBitmap.getWidth();
                    widthField.setText(newWidth + "");
                    Toast.makeText(context, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // Truncated by the int cast. Example: width 600 with aspectRatio 1.5 gives height
                // 400, and width 601 gives 400 (400.67 truncated).
                int newHeight = (int) (newWidth / activity.aspectRatio);
                heightField.setText(newHeight + "");

            } else {
                // Always false after this, since the flag was true to reach the branch.
                activity.widthSetByHeight = !activity.widthSetByHeight;
            }

        }
    }
}
