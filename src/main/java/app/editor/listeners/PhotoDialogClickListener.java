/*
 * Dialog handler that, whatever button was pressed, asks the edit activity to remove
 * "photoFragment". This runs only when AppUtils.isActive accepts the fragment's activity, and that
 * activity is cast to EditActivity, so it must be one.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.AddPhotoDetailsFragment;

public class PhotoDialogClickListener implements DialogInterface.OnClickListener {
    public final AddPhotoDetailsFragment fragment;

    public PhotoDialogClickListener(AddPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppUtils.isActive(fragment.getActivity())) {
            EditActivity editActivity = (EditActivity) fragment.getActivity();
            editActivity.removeFragment("photoFragment");
        }
    }
}
