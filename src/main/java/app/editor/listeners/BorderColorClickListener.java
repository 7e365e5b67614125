/*
 * Builds and shows a new colour picker dialog on each click of the border fragment's colour
 * button. Nothing is kept between clicks, and the chosen colour reaches the fragment only through
 * the OK callback.
 */
package app.editor.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;

/**
 * Opens a colour picker dialog for the border fragment. OK is wired through a ColorFillCallback
 * for this fragment, and Cancel goes to BorderDialogListener.
 */
public final class BorderColorClickListener implements View.OnClickListener {
    public final BorderBitmapFragment borderFragment;

    @Override
    public void onClick(View view) {
        BorderBitmapFragment frag = this.borderFragment;
        Context ctx = frag.getContext();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(ctx);
        builder.setTitle("Color Picker");
        // The dialog always opens on white with a flower wheel at density 12, whatever colour the
        // border has now.
        builder.initialColor(Color.WHITE);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        BorderListener listener = BorderListener.INSTANCE;
        // While the user drags, live colour changes go to the shared BorderListener singleton
        // rather than to this fragment.
        builder.setOnColorChangedListener(listener);
        ColorFillCallback colorFillCallback = new ColorFillCallback(frag);
        builder.setPositiveButton("OK", colorFillCallback);
        BorderDialogListener cancelListener = BorderDialogListener.INSTANCE;
        builder.setNegativeButton("Cancel", cancelListener);
        builder.build().show();
    }

    public BorderColorClickListener(BorderBitmapFragment fragment) {
        this.borderFragment = fragment;
    }
}
