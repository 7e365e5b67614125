/*
 * Builds and shows a brush color picker dialog on each click. The dialog opens on white, with a
 * flower wheel at density 12. Live selection goes to a shared listener that ignores it, OK goes to
 * a new listener bound to this fragment, and Cancel goes to a shared dialog listener.
 */
package app.editor.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushColorPickerClickListener implements View.OnClickListener {
	public final BrushFragment fragment;

	public BrushColorPickerClickListener(BrushFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		BrushFragment brushFragment = this.fragment;
		// The context is read when the click happens, and the dialog is built from it.
		Context context = brushFragment.getContext();
		ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
		builder.setTitle("Color Picker");
		builder.initialColor(Color.WHITE);
		builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
		builder.density(12);
		BrushColorSelectNoopListener selectListener = BrushColorSelectNoopListener.INSTANCE;
		BrushColorPickListener colorPickListener = new BrushColorPickListener(brushFragment);
		BrushNoopDialogListener cancelListener = BrushNoopDialogListener.INSTANCE;
		// Of the three handlers, only the OK handler is given the fragment.
		builder.setOnColorSelectedListener(selectListener);
		builder.setPositiveButton("OK", colorPickListener);
		builder.setNegativeButton("Cancel", cancelListener);
		builder.build().show();
	}
}
