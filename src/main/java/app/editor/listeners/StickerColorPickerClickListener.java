/*
 * Opens a color picker dialog for a StickerFragment on click. It uses the flask
 * ColorPickerDialogBuilder with a flower wheel and white as the starting color.
 */
package app.editor.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class StickerColorPickerClickListener implements View.OnClickListener {
    public final StickerFragment fragment;

    @Override
    public final void onClick(View view) {
        // Builds a new picker with density 12 on every click. OK hands the pick to
        // StickerColorPickerCallback, and Cancel uses the shared CancelDialogListener.
        StickerFragment stickerFragment = this.fragment;
        // getContext returns null when the fragment isn't attached, so the click has to arrive
        // while the fragment is attached.
        Context context = stickerFragment.getContext();
        ColorPickerDialogBuilder pickerBuilder = ColorPickerDialogBuilder.with(context);
        pickerBuilder.setTitle("Color Picker");
        pickerBuilder.initialColor(Color.WHITE);
        pickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        pickerBuilder.density(12);
        // Color changes made while picking go to the shared NoOpStickerColorListener instance.
        NoOpStickerColorListener selectListener = NoOpStickerColorListener.INSTANCE;
        StickerColorPickerCallback pickListener = new StickerColorPickerCallback(stickerFragment);
        CancelDialogListener cancelListener = CancelDialogListener.INSTANCE;
        pickerBuilder.setOnColorSelectedListener(selectListener);
        pickerBuilder.setPositiveButton("OK", pickListener);
        pickerBuilder.setNegativeButton("Cancel", cancelListener);
        // build() creates the dialog and show() displays it; the builder is not kept afterwards.
        pickerBuilder.build().show();
    }

    public StickerColorPickerClickListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }
}
