/*
 * Cancel button of the brush tool: each click calls closeFragment on the fragment given when the
 * listener was built.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

/**
 * Leaves the brush tool without changing the photo.
 */
public final class BrushCloseClickListener implements View.OnClickListener {
    public final BrushFragment fragment;

    public BrushCloseClickListener(BrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.closeFragment();
    }
}
