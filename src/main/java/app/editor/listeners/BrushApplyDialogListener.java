package app.editor.listeners;

import android.content.DialogInterface;

import app.editor.components.draw.BrushPreviewView;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * Dialog confirm handler that copies each brush setting from the preview view onto the drawing
 * view, then closes the dialog.
 */
public final class BrushApplyDialogListener implements DialogInterface.OnClickListener {
    public final DrawImageFragment drawImageFragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BrushPreviewView brushPreviewView = this.drawImageFragment.previewView;
        // The pending path is cleared, so no stroke carries across the settings change.
        this.drawImageFragment.drawingView.path.reset();

        // Copy the brush settings from the preview onto the drawing view
        BrushPreviewView brushPreviewView1 = this.drawImageFragment.drawingView;
        // The brush list is rebuilt from the preview's size and color; the setters after it copy
        // single values.
        brushPreviewView1.setListBrush(this.drawImageFragment.createBrushList(brushPreviewView.getSizeBrush(),
                brushPreviewView.getColorBrush()));

        this.drawImageFragment.drawingView.setOpacityBrush(brushPreviewView.getOpacityBrush());
        this.drawImageFragment.drawingView.setPercentSpacing(brushPreviewView.getPercentSpacing());
        this.drawImageFragment.drawingView.setRangeSizeJitter(brushPreviewView.getRangeSizeJitter());
        this.drawImageFragment.drawingView.setAngle(brushPreviewView.getAngle());

        this.drawImageFragment.drawingView.setAngleJitter(brushPreviewView.getAngleJitter());
        this.drawImageFragment.drawingView.setColorBrush(brushPreviewView.getColorBrush());

        // Dismissed only after every setting has been copied.
        dialog.dismiss();
    }

    public BrushApplyDialogListener(DrawImageFragment drawImageFragment) {
        this.drawImageFragment = drawImageFragment;
    }
}
