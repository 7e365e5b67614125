/*
 * Applies the resize dialog's typed width and height to the activity's current bitmap. The scaled
 * copy becomes the current bitmap and is recorded in edit history. The numbers are read from the
 * two EditTexts only when the user confirms, so values set there by the width/height watchers are
 * what gets used.
 */
package app.editor.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public class ResizeDialogListener implements DialogInterface.OnClickListener {

    public final EditActivity activity;
    public final EditText widthInput;
    public final EditText heightInput;
    public final AlertDialog dialog;


    public ResizeDialogListener(EditActivity activity, EditText widthInput, EditText heightInput, AlertDialog dialog) {
        this.activity = activity;
        this.widthInput = widthInput;
        this.heightInput = heightInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty, non-numeric or zero size is rejected: the dialog closes and the image stays.
        // filter=false skips bilinear filtering.
        int width, height;
        try {
            width = Integer.parseInt(widthInput.getText().toString());
            height = Integer.parseInt(heightInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (width <= 0 || height <= 0) return;
        // The scaled bitmap replaces currentBitmap before it is added to history, so the history
        // entry and the displayed bitmap are the same object.
        activity.currentBitmap = Bitmap.createScaledBitmap(activity.currentBitmap, width, height, false);
        activity.addBitmapToHistory(activity.currentBitmap);
        // Reached only after a successful resize, once the new bitmap is already in history.
        this.dialog.dismiss();
    }
}
