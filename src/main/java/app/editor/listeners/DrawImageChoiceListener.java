package app.editor.listeners;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageChoiceListener implements f.f.a.h.a {
    public final DrawImageFragment.ColorCallback listener;

    @Override
    public final void a(DialogInterface dialogInterface, int color, Integer[] colors) {
        this.listener.onColorSelected(color);
    }

    public DrawImageChoiceListener(DrawImageFragment.ColorCallback callback) {
        this.listener = callback;
    }
}
