/*
 * Opens a chooser for picking any image through a GET_CONTENT intent, started from the panel's
 * activity. If no app can handle it, a short toast shows instead.
 */
package app.editor.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

public final class GalleryPickClickListener implements View.OnClickListener {
	public final OverlayFragment fragment;

	public GalleryPickClickListener(OverlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Fragment panel = this.fragment;
		Intent intent = (new Intent()).setType("image/*").setAction("android.intent.action.GET_CONTENT");

		try {
			// The pick comes back to the activity with request code 8228, so the activity's result
			// handler must check for that number.
			panel.getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), 8228);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(panel.getContext(), panel.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
		}
	}
}
