/*
 * Opens a flower-style colour wheel dialog, starting on red, for picking the border's outer colour
 * when the bound view is clicked. The dialog gets three listeners, all built from the same
 * BorderFragment: one for live wheel changes, one for the ok button and one for cancel. It is then
 * built and shown in one pass.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public final class BorderColorDialogListener implements View.OnClickListener {

    public final BorderFragment fragment;

    /**
     * Live changes go to BorderValueListener, which ignores them. Only "ok", through
     * OuterBorderColorPickListener, changes the border. The initial colour is given as an ARGB int.
     */
    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity)
                .setTitle("Choose color")
                .initialColor(Color.RED)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorChangedListener(new BorderValueListener(this.fragment));

        ColorPickerClickListener pickListener = new OuterBorderColorPickListener(this.fragment);
        // Both buttons are added before build(), which creates the dialog from what the builder
        // holds at that moment.
        builder.setPositiveButton("ok", pickListener);
        BorderDialogClickListener cancelListener = new BorderDialogClickListener(this.fragment);
        builder.setNegativeButton("cancel", cancelListener)
                .build()
                .show();
    }

    public BorderColorDialogListener(BorderFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
