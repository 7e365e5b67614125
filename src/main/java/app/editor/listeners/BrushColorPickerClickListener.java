package app.editor.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushColorPickerClickListener implements View.OnClickListener {
	public final BrushFragment fragment;

	public BrushColorPickerClickListener(BrushFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		BrushFragment brushFragment = this.fragment;
		// Needs the fragment's context, and builds a new dialog on every click.
		Context context = brushFragment.p();
		f.f.a.h.c_2 builder = new f.f.a.h.c_2(context);
		builder.a.a.d = "Color Picker";
		builder.e(-1);
		builder.f(f.f.a.c_2.b_2.FLOWER);
		builder.c.setDensity(12);
		BrushIndexListener indexListener = BrushIndexListener.INSTANCE;
		builder.c.p.add(indexListener);
		BrushColorPickListener colorPickListener = new BrushColorPickListener(brushFragment);
		d.b.c.g_2.a dialogBuilder = builder.a;
		f.f.a.h.b_2 okListener = new f.f.a.h.b_2(builder, colorPickListener);
		AlertController.b_2 params = dialogBuilder.a;
		// OK goes through a wrapper holding the builder and the brush pick listener, while Cancel
		// uses a shared listener instance.
		params.g = "OK";
		params.h = okListener;
		BrushNoopDialogListener cancelListener = BrushNoopDialogListener.INSTANCE;
		params.i = "Cancel";
		params.j = cancelListener;
		builder.a().show();
	}
}
