/*
 * Keeps the width field in proportion as the user types a height, using the activity's
 * aspectRatio. It caps the height at the current bitmap's height, because the image may only be
 * shrunk. It works in tandem with WidthHeightWatcher through the activity's shared
 * heightSetByWidth and widthSetByHeight flags. Each watcher raises the other's flag before its own
 * setText, so the echoed edit is skipped once instead of bouncing between the two fields.
 */
package app.editor.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public class HeightWidthWatcher implements TextWatcher {

    public final EditText heightField;
    public final Activity context;
    public final EditText widthField;
    public final EditActivity activity;

    public HeightWidthWatcher(EditActivity activity, EditText heightField, Activity context, EditText widthField) {
        this.heightField = heightField;
        this.context = context;
        this.widthField = widthField;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = heightField.getText().toString();

        // An empty field, such as mid-edit after deleting every digit, leaves the width field as
        // it is.
        if (!text.equals("")) {
            // heightSetByWidth set means this change came from WidthHeightWatcher. Clearing it swallows
            // that echo.
            if (!activity.heightSetByWidth) {
                // Raised before widthField.setText so that WidthHeightWatcher skips the change
                // this produces.
                activity.widthSetByHeight = true;

                int newHeight = Integer.parseInt(text);
                // Example: with a 1000 px tall bitmap, typing 1200 resets the field to 1000. That
                // setText fires this watcher again with the capped value.
                if (newHeight > activity.currentBitmap.getHeight()) {
                    newHeight = activity.currentBitmap.getHeight();
                    heightField.setText(newHeight + "");
                    Toast.makeText(context, "Just decrease size of image ", Toast.LENGTH_SHORT).show();
                }
                // The cast truncates toward zero. Example: height 400 with aspectRatio 1.5 gives
                // width 600, and height 401 gives 601 (601.5 truncated).
                int newWidth = (int) (newHeight * activity.aspectRatio);
                widthField.setText(newWidth + "");

            } else {
                // The flag is true on this branch, so this always sets it to false and makes the
                // next user edit count.
                activity.heightSetByWidth = !activity.heightSetByWidth;
            }

        }
    }
}
