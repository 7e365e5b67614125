package app.editor.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerColorPickerClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    @Override
    public final void onClick(View view) {
        // Builds a new picker with density 12 on every click. OK hands the pick to
        // StickerColorPickListener, and Cancel uses the shared CancelDialogListener.
        StickerFragment stickerFragment = this.fragment;
        Context context = stickerFragment.p();
        f.f.a.h.c_2 pickerBuilder = new f.f.a.h.c_2(context);
        pickerBuilder.a.a.d = "Color Picker";
        pickerBuilder.e(-1);
        pickerBuilder.f(f.f.a.c_2.b_2.FLOWER);
        pickerBuilder.c.setDensity(12);
        StickerSelectListener selectListener = StickerSelectListener.INSTANCE;
        pickerBuilder.c.p.add(selectListener);
        StickerColorPickListener pickListener = new StickerColorPickListener(stickerFragment);
        d.b.c.g_2.a dialogBuilder = pickerBuilder.a;
        f.f.a.h.b_2 okListener = new f.f.a.h.b_2(pickerBuilder, pickListener);
        AlertController.b_2 params = dialogBuilder.a;
        params.g = "OK";
        params.h = okListener;
        CancelDialogListener cancelListener = CancelDialogListener.INSTANCE;
        params.i = "Cancel";
        params.j = cancelListener;
        // Nothing is kept for reuse, so each click shows a fresh dialog.
        pickerBuilder.a().show();
    }

    public StickerColorPickerClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}
