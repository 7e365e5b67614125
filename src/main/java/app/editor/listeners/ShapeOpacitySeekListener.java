/*
 * Turns the opacity slider into an alpha between 0 and 255 through the fragment's mapProgress and
 * applies it to the draw view's shape. The label shows the raw progress with a percent suffix, and
 * shapeBitmap is previewed at that alpha.
 */
package app.editor.listeners;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public class ShapeOpacitySeekListener extends com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback {
    public final ImageView previewView;
    public final TextView valueText;
    public final DrawImageFragment fragment;

    public ShapeOpacitySeekListener(DrawImageFragment fragment, TextView tvOpacity, ImageView imageView) {
        this.fragment = fragment;
        valueText = tvOpacity;
        previewView = imageView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast truncates the mapped float; the same truncated alpha goes to both the draw view
        // and the preview.
        int opacity = (int) fragment.mapProgress(progress, 0.0F, 255.0F);
        fragment.drawView.setOpacityShape(opacity);
        ViewHelper.setTextWithSuffix(progress, " %", valueText);
        previewView.setImageBitmap(fragment.applyOpacity(fragment.shapeBitmap, opacity));
    }
}
