/*
 * When a dialog button is pressed, passes the fragment's current shape bitmap and shape index to
 * the draw view, then dismisses the dialog.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageDialogClickListener implements DialogInterface.OnClickListener {
	public final DrawImageFragment fragment;

	public DrawImageDialogClickListener(DrawImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Both values are read at press time, so they match the last shape chosen before
		// confirming.
		this.fragment.drawView.setShapeBitmap(this.fragment.shapeBitmap);
		this.fragment.drawView.setIndexShape(this.fragment.shapeIndex);
		dialogInterface.dismiss();
	}
}
