package app.editor.listeners;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public final class MaskApplyClickListener implements View.OnClickListener {
    public final MaskEditFragment fragment;

    @Override
    public final void onClick(View view) {
        MaskEditFragment eraseFragment = this.fragment;
        MaskEditFragment.MaskEditListener maskEditListener = eraseFragment.listener;
        // Without a listener the click does nothing, and the fragment stays open.
        if (maskEditListener != null) {
            Path destPath = eraseFragment.eraserView.getDestPath();
            Paint destPaint = eraseFragment.eraserView.getDestPaint();
            // The cast requires the listener to be a MaskFragment.MaskEditHandler; any other
            // implementation throws ClassCastException.
            MaskFragment.MaskEditHandler handler = (MaskFragment.MaskEditHandler) maskEditListener;
            handler.outer.maskPath = destPath;
            handler.outer.maskPaint = destPaint;
            // Path and paint are set first so that applyMask uses the edited values.
            handler.outer.applyMask();
            d.n.a.j_2 fragmentManager = (d.n.a.j_2) eraseFragment.W.t();
            d.n.a.a transaction = new d.n.a.a(fragmentManager);
            transaction.g(eraseFragment);
            transaction.c();
        }
    }

    public MaskApplyClickListener(MaskEditFragment eraseFragment) {
        this.fragment = eraseFragment;
    }
}
