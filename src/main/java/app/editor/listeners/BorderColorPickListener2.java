package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class BorderColorPickListener2 implements f.f.a.h.a {
    public final BorderFragment fragment;

    public BorderColorPickListener2(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] numArr) {
        this.fragment.btnInnerPick.setBackgroundColor(i);
        this.fragment.borderView.setColorInner(i);
    }
}
