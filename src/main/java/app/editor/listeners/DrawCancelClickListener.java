/*
 * Cancel button of the draw tool: a click calls closeFragment on the fragment fixed when the
 * listener is built.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * Leaves the draw tool without changing the photo.
 */
public final class DrawCancelClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;

    public DrawCancelClickListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.closeFragment();
    }
}
