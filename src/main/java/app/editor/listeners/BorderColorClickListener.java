package app.editor.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;

/**
 * Opens a colour picker dialog for the border fragment. OK is wired through a ColorFillCallback
 * for this fragment, and Cancel goes to DialogClickListenerExtension.
 */
public final class BorderColorClickListener implements View.OnClickListener {
    public final BorderBitmapFragment borderFragment;

    @Override
    public void onClick(View view) {
        BorderBitmapFragment frag = this.borderFragment;
        // A new dialog is built on every click; nothing carries over between clicks.
        Context ctx = frag.getContext();
        f.f.a.h.c_2 builder = new f.f.a.h.c_2(ctx);
        builder.a.a.d = "Color Picker";
        builder.e(-1);
        builder.f(f.f.a.c_2.b_2.FLOWER);
        builder.c.setDensity(12);
        ColorPickerClickListenerExtension listener = ColorPickerClickListenerExtension.INSTANCE;
        builder.c.p.add(listener);
        ColorFillCallback colorFillCallback = new ColorFillCallback(frag);
        d.b.c.g_2.a dialogBuilder = builder.a;
        f.f.a.h.b_2 colorPickerOkListener = new f.f.a.h.b_2(builder, colorFillCallback);
        AlertController.b_2 alert = dialogBuilder.a;
        alert.g = "OK";
        alert.h = colorPickerOkListener;
        DialogClickListenerExtension cancelListener = DialogClickListenerExtension.INSTANCE;
        alert.i = "Cancel";
        alert.j = cancelListener;
        builder.a().show();
    }

    public BorderColorClickListener(BorderBitmapFragment fragment) {
        this.borderFragment = fragment;
    }
}
