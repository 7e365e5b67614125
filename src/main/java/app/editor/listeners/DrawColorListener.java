/*
 * Applies a newly chosen brush colour to the draw fragment. The colour button shows the colour,
 * and the brush preview is reset and rebuilt with it.
 */
package app.editor.listeners;

import android.widget.ImageButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

import app.editor.components.draw.BrushPreviewView;

public final class DrawColorListener implements DrawImageFragment.OnColorChangeListener {
    public final ImageButton colorButton;
    public final DrawImageFragment drawFragment;

    @Override
    public void onColorChanged(int color) {
        DrawImageFragment fragment = this.drawFragment;
        ImageButton button = this.colorButton;
        button.setBackgroundColor(color);
        fragment.brushPreview.setColorBrush(color);
        // The colour is set again after reset() so the preview keeps it whatever reset() cleared.
        // The brush list is then rebuilt at the preview's current size with that colour, and
        // invalidate() redraws it.
        fragment.brushPreview.reset();
        fragment.brushPreview.setColorBrush(color);
        BrushPreviewView preview = fragment.brushPreview;
        preview.setListBrush(fragment.createBrushList(preview.getSizeBrush(), color));
        fragment.brushPreview.invalidate();
    }

    public DrawColorListener(DrawImageFragment fragment, ImageButton button) {
        this.drawFragment = fragment;
        this.colorButton = button;
    }
}
