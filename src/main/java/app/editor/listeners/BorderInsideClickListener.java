/*
 * Switches the border editor to inside mode on click. The mode code -2 is written to both the
 * fragment and its border view so they agree, the slider label reads Opacity, and only the inside
 * button shows as selected.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public final class BorderInsideClickListener implements View.OnClickListener {

    public final BorderFragment fragment;

    @Override
    public final void onClick(View view) {
        BorderFragment borderFragment = this.fragment;
        borderFragment.mode = -2;
        borderFragment.borderView.setMode(-2);
        borderFragment.tvRadius.setText("Opacity");
        borderFragment.buttonOutside.setSelected(false);
        borderFragment.buttonInside.setSelected(true);
    }

    public BorderInsideClickListener(BorderFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
