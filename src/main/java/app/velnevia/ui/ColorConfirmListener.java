package app.velnevia.ui;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Applies a color confirmed in the picker dialog. It tints the swatch at once, then renders the
 * full result on a background thread.
 */
public final class ColorConfirmListener implements ColorPickerClickListener {
    public final VelneViaEditor editor;

    @Override
    public final void onClick(DialogInterface dialog, int color, Integer[] colors) {
        editor.activity.progressView.setVisibility(View.VISIBLE);
        editor.activity.isProcessing = true;
        // SRC_IN keeps the swatch's own alpha, so only pixels that are already painted take the
        // new color.
        editor.swatchCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        editor.compareView.invalidate();
        new Thread(new ColorRenderTask(editor, color)).start();
    }

    public ColorConfirmListener(VelneViaEditor editor) {
        this.editor = editor;
    }
}
