/*
 * Sends each click on the add-photo screen to its fragment by view id: adding photos, text,
 * effect, done and cancel. The fragment is fixed when the listener is built.
 */
package app.editor.listeners;

import android.view.View;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.AddPhotoDetailsFragment;

/** The buttons of the add-photo screen. */
public final class AddPhotoClickListener implements View.OnClickListener {
    public final AddPhotoDetailsFragment fragment;

    public AddPhotoClickListener(AddPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The ids are tested one after another, so a view whose id is not listed does nothing.
        if (id == R.id.btnAddPhoto) {
            fragment.pickPhotos();
        } else if (id == R.id.btnPhotoText) {
            fragment.openText();
        } else if (id == R.id.btnPhotoEffect) {
            fragment.openEffect();
        } else if (id == R.id.buttonDone) {
            fragment.applyPhoto();
        } else if (id == R.id.buttonCancel) {
            fragment.closeFragment();
        }
    }
}
