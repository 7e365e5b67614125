/*
 * Turns the brush-size bar's progress into a pixel size through mapProgress with bounds 10 and
 * 128. It shows the size as "<n>px" and rebuilds the preview's brush list at that size in the
 * preview's current colour.
 */
package app.editor.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;
import app.editor.components.draw.BrushPreviewView;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

public class SizeSeekBarListener extends SeekBarCallback {
    public final DrawImageFragment drawFragment;
    public final TextView sizeLabel;


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DrawImageFragment fragment = this.drawFragment;
        // The float result is truncated to an int, so 57.9 is both shown and used as 57.
        int size = (int) fragment.mapProgress(progress, 10.0F, 128.0F);
        // This runs for user drags and for setProgress calls alike, because fromUser is not
        // checked.
        this.drawFragment.brushPreview.reset();
        this.sizeLabel.setText(size + "px");
        DrawImageFragment fragment2 = this.drawFragment;
        BrushPreviewView brushPreview = fragment2.brushPreview;
        int color = brushPreview.getColorBrush();
        brushPreview.setListBrush(fragment2.createBrushList(size, color));
        this.drawFragment.brushPreview.reset();
        this.drawFragment.brushPreview.invalidate();
    }

    public SizeSeekBarListener(DrawImageFragment fragment, TextView sizeLabel) {
        this.drawFragment = fragment;
        this.sizeLabel = sizeLabel;
    }
}
