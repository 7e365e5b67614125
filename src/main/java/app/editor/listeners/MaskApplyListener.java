/*
 * Applies the eraser fragment's result to the mask editor and closes the eraser. On click, if a
 * listener is set, the eraser view's destination path and paint go to the MaskFragment held by
 * that listener, the mask image is refreshed, and the eraser fragment is removed through its
 * host's fragment manager. With no listener the click does nothing.
 */
package app.editor.listeners;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public final class MaskApplyListener implements View.OnClickListener {
    public final EraserFragment owner;

    public MaskApplyListener(EraserFragment maskEditFragment) {
        this.owner = maskEditFragment;
    }

    @Override
    public final void onClick(View view) {
        EraserFragment maskEditFragment = this.owner;
        EraserFragment.EraserListener maskEditListener = maskEditFragment.listener;
        if (maskEditListener != null) {
            Path destPath = maskEditFragment.eraserView.getDestPath();
            Paint destPaint = maskEditFragment.eraserView.getDestPaint();
            // The listener must be a MaskFragment.MaskEditCallback, or this cast throws
            // ClassCastException.
            MaskFragment maskFragment = ((MaskFragment.MaskEditCallback) maskEditListener).maskFragment;
            maskFragment.maskPath = destPath;
            maskFragment.maskPaint = destPaint;
            maskFragment.refreshImage();
            // remove this editor fragment
            FragmentTransaction transaction = maskEditFragment.host.getSupportFragmentManager().beginTransaction();
            transaction.remove(maskEditFragment);
            transaction.commit();
        }
    }
}
