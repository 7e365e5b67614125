package com.garreza.cam.technology.app.editor.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.base.EditActivity;

/**
 * Cancel of the resize dialog: closes it, and in single-tool mode also ends the editor.
 */
public class ResizeCancelListener implements DialogInterface.OnClickListener {

    public final EditActivity activity;
    public final AlertDialog dialog;

    public ResizeCancelListener(EditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        activity.finishIfNeeded();
    }
}
