/*
 * Redo button handler: when drawItems is shorter than historyItems, it appends the next history
 * item again and rebuilds every layer of the drawing view.
 */
package app.editor.listeners;

import android.view.View;

import app.editor.components.draw.BrushPreviewView;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawRedoClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;

    @Override
    public final void onClick(View view) {
        BrushPreviewView brushPreviewView = this.fragment.drawView;
        int size = brushPreviewView.drawItems.size();
        // Restore the next item from the history when something was undone
        if (size != brushPreviewView.historyItems.size()) {
            // The size of drawItems is the index of the first undone item; with 3 drawn and 5 in
            // history, history item 3 is restored.
            brushPreviewView.drawItems.add(brushPreviewView.historyItems.get(size));
            // Paths, shapes and texts are each redrawn before mergeLayers combines them, and
            // invalidate then repaints.
            brushPreviewView.redrawPaths();
            brushPreviewView.redrawShapes();
            brushPreviewView.redrawTexts();
            brushPreviewView.mergeLayers();
            brushPreviewView.invalidate();
        }
    }

    public DrawRedoClickListener(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }
}
