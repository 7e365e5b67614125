package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

/**
 * Puts the brush painting into the photo and the editor's history.
 */
public final class BrushApplyClickListener implements View.OnClickListener {
    public final BrushFragment fragment;

    public BrushApplyClickListener(BrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.applyBrush();
    }
}
