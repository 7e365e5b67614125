/*
 * Exchanges the tilt-shift view's primary and secondary bitmaps on each tap, flips its swapped
 * flag and requests a redraw, so two taps restore the first state.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.garreza.cam.technology.app.editor.ui.view.tiltshift.TiltShiftView;
import com.garreza.cam.technology.app.editor.fragment.TiltShiftFragment;

/**
 * Swaps copies of the first and second bitmaps inside the tilt-shift preview
 * and toggles its swapped flag.
 */
public final class TiltShiftSwapClickListener implements View.OnClickListener {
    public final TiltShiftFragment fragment;

    public TiltShiftSwapClickListener(TiltShiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TiltShiftView tiltShiftView = this.fragment.tiltShiftView;
        // Both new bitmaps are made from the current fields before either field is written;
        // assigning primary first without them would leave both fields holding the same image.
        Bitmap newPrimaryBitmap = Bitmap.createBitmap(tiltShiftView.secondaryBitmap);
        Bitmap newSecondBitmap = Bitmap.createBitmap(tiltShiftView.primaryBitmap);
        tiltShiftView.primaryBitmap = newPrimaryBitmap;
        tiltShiftView.secondaryBitmap = newSecondBitmap;
        tiltShiftView.swapped = !tiltShiftView.swapped;
        tiltShiftView.invalidate();
    }
}
