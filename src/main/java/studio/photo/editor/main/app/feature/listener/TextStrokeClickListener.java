/*
 * Each click calls selectTab(4) on the fragment it was built with, whichever view was clicked. It
 * holds no other state.
 */
package studio.photo.editor.main.app.feature.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Shows the stroke panel (tab 4).
 */
public final class TextStrokeClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    public TextStrokeClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectTab(4);
    }
}
