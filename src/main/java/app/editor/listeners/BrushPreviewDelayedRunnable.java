/*
 * Rebuilds the draw tool's brush preview from the draw view's current brush size and colour: the
 * preview is reset, given the colour and a fresh brush list built by the fragment, then
 * invalidated so it redraws.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class BrushPreviewDelayedRunnable implements Runnable {
    public final DrawImageFragment fragment;

    public BrushPreviewDelayedRunnable(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }

    @Override
    public final void run() {
        this.fragment.brushPreview.reset();
        this.fragment.brushPreview.setColorBrush(this.fragment.drawView.getColorBrush());
        this.fragment.brushPreview.setListBrush(this.fragment.createBrushList(this.fragment.drawView.getSizeBrush(), this.fragment.drawView.getColorBrush()));
        this.fragment.brushPreview.invalidate();
    }
}
