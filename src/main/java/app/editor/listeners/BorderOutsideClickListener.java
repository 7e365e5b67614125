/*
 * Switches the border editor to outside mode on click, mirroring the inside handler. The code -1
 * goes into both the fragment's mode and its border view, the slider label reads Radius, and only
 * the outside button is marked selected.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public final class BorderOutsideClickListener implements View.OnClickListener {

    public final BorderFragment fragment;

    @Override
    public final void onClick(View view) {
        BorderFragment borderFragment = this.fragment;
        borderFragment.mode = -1;
        borderFragment.borderView.setMode(-1);
        borderFragment.tvRadius.setText("Radius");
        borderFragment.buttonOutside.setSelected(true);
        borderFragment.buttonInside.setSelected(false);
    }

    public BorderOutsideClickListener(BorderFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
