/*
 * Undo button handler: removes the last entry from drawItems, leaves historyItems untouched so
 * redo can restore it, and rebuilds the drawing view's layers.
 */
package app.editor.listeners;

import android.view.View;

import app.editor.components.draw.BrushPreviewView;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawUndoClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;

    @Override
    public final void onClick(View view) {
        BrushPreviewView brushPreviewView = this.fragment.drawView;
        // Index of the last item: with 4 items it is 3 and item 3 is removed; with a single item
        // it is 0 and nothing is removed.
        int size = brushPreviewView.drawItems.size()-1;
        // The first item is never removed
        if (size != 0) {
            brushPreviewView.drawItems.remove(size);
            // In shape or text mode the current path is also cleared, so it is not redrawn after
            // the undo.
            if (brushPreviewView.shapeMode || brushPreviewView.textMode) {
                brushPreviewView.path.reset();
            }
            brushPreviewView.redrawPaths();
            brushPreviewView.redrawShapes();
            brushPreviewView.redrawTexts();
            brushPreviewView.mergeLayers();
            brushPreviewView.invalidate();
        }
    }

    public DrawUndoClickListener(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }
}
