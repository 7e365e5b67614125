/*
 * Asks in a dialog whether to leave for the store to try more apps. The Ok button hands off to
 * OpenStoreListener, built with the wrapper and its activity, and the negative button uses
 * MoreAppsDialogListener.
 */
package app.home.start;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

import app.camera.photo.studio.ui.dialog.MoreAppsDialogListener;

public final class MoreAppsClick implements View.OnClickListener {
    public final HomeActivity host;

    public MoreAppsClick(HomeActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        StartHomeActivity start = host.host;
        OpenStoreListener mPositiveButtonListener = new OpenStoreListener(host, start);
        AlertDialog.Builder builder = new AlertDialog.Builder(start);
        if (!TextUtils.isEmpty("Would you like to try more apps?")) {
            builder.setTitle("Would you like to try more apps?");
        }
        builder.setMessage("This action will take you to the google play store");
        // Because the dialog is cancelable, back dismisses it without running either button's
        // listener.
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", mPositiveButtonListener);
        builder.setNegativeButton(R.string.negative_dialog_button, new MoreAppsDialogListener());
        // Nothing is opened until the user presses one of the two buttons.
        builder.create().show();
    }
}
