package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * Switches the draw tool to its eraser and shows the eraser's size and hardness sliders.
 */
public final class DrawEraserClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;

    public DrawEraserClickListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.currentTool = DrawImageFragment.TOOL_ERASER;
        this.fragment.resetToolButtons();
        this.fragment.drawView.setErasering(true);
        this.fragment.llSb.setVisibility(View.VISIBLE);
    }
}
