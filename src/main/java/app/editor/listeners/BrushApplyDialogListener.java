/*
 * Dialog button handler that copies the brush settings from the fragment's brushPreview onto its
 * drawView and then dismisses the dialog. Both are BrushPreviewView instances reached through the
 * same DrawImageFragment, so the fragment is the only state this listener holds.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import app.editor.components.draw.BrushPreviewView;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class BrushApplyDialogListener implements DialogInterface.OnClickListener {
    public final DrawImageFragment drawImageFragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BrushPreviewView brushPreviewView = this.drawImageFragment.brushPreview;
        // The drawing view's current path is reset first, before its brush list or any setting
        // changes.
        this.drawImageFragment.drawView.path.reset();

        // Copy the brush settings from the preview onto the drawing view
        BrushPreviewView brushPreviewView1 = this.drawImageFragment.drawView;
        // The new brush list comes from the fragment's createBrushList, fed with the preview's
        // size and color.
        brushPreviewView1.setListBrush(this.drawImageFragment.createBrushList(brushPreviewView.getSizeBrush(),
                brushPreviewView.getColorBrush()));

        this.drawImageFragment.drawView.setOpacityBrush(brushPreviewView.getOpacityBrush());
        this.drawImageFragment.drawView.setPercentSpacing(brushPreviewView.getPercentSpacing());
        this.drawImageFragment.drawView.setRangeSizeJitter(brushPreviewView.getRangeSizeJitter());
        this.drawImageFragment.drawView.setAngle(brushPreviewView.getAngle());

        this.drawImageFragment.drawView.setAngleJitter(brushPreviewView.getAngleJitter());
        // The color is also set on its own here, besides being used to build the brush list above.
        this.drawImageFragment.drawView.setColorBrush(brushPreviewView.getColorBrush());

        // Dismissal comes last, after every setting has been copied.
        dialog.dismiss();
    }

    public BrushApplyDialogListener(DrawImageFragment drawImageFragment) {
        this.drawImageFragment = drawImageFragment;
    }
}
