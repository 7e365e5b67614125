/*
 * Applies the eraser's result to the mask on click. The path and paint from the EraserFragment's
 * eraser view are stored on the MaskFragment, which is reached through the fragment's listener.
 * The mask is then applied and the eraser fragment is removed in a committed transaction. With no
 * listener set, the click does nothing.
 */
package app.editor.listeners;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public final class MaskApplyClickListener implements View.OnClickListener {
    public final EraserFragment fragment;

    @Override
    public final void onClick(View view) {
        EraserFragment eraseFragment = this.fragment;
        EraserFragment.EraserListener maskEditListener = eraseFragment.listener;
        if (maskEditListener != null) {
            Path destPath = eraseFragment.eraserView.getDestPath();
            Paint destPaint = eraseFragment.eraserView.getDestPaint();
            // The cast requires the listener to be a MaskFragment.MaskEditCallback; any other
            // implementation throws ClassCastException.
            MaskFragment.MaskEditCallback handler = (MaskFragment.MaskEditCallback) maskEditListener;
            handler.maskFragment.maskPath = destPath;
            handler.maskFragment.maskPaint = destPaint;
            handler.maskFragment.applyMask();
            // Removal comes after applyMask, so the mask is already updated when the eraser
            // fragment is taken off.
            FragmentManager fragmentManager = eraseFragment.host.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(eraseFragment);
            // commit schedules the removal instead of running it at once, and it throws
            // IllegalStateException if called after the host has saved its state.
            transaction.commit();
        }
    }

    public MaskApplyClickListener(EraserFragment eraseFragment) {
        this.fragment = eraseFragment;
    }
}
