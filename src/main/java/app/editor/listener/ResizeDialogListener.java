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
        // Empty or non-numeric field text makes parseInt throw, and a zero size makes
        // createScaledBitmap throw. filter=false skips bilinear filtering.
        activity.currentBitmap = Bitmap.createScaledBitmap(activity.currentBitmap, Integer.parseInt(widthInput.getText().toString()),
                Integer.parseInt(heightInput.getText().toString()), false);
        // The scaled bitmap replaces currentBitmap and is also added to history.
        activity.addBitmapToHistory(activity.currentBitmap);
        this.dialog.dismiss();
    }
}
