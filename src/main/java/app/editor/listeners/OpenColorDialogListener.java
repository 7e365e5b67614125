/*
 * Opens a flower-style colour wheel dialog, starting on white, for picking the inner border colour
 * on click. The builder gets a title, initial colour, wheel type, density and a live-change
 * listener, then both buttons, and is built and shown in one chain. Every listener is made from
 * the same BorderFragment.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public final class OpenColorDialogListener implements View.OnClickListener {

    public final BorderFragment fragment;

    /**
     * Live colour changes go to BorderColorNoopListener. Only the "ok" button hands the result to
     * InnerBorderColorPickListener. The "cancel" listener is CancelDialogListener, whose click handler is
     * empty, so pressing cancel changes nothing.
     */
    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity)
                .setTitle("Choose color")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorChangedListener(new BorderColorNoopListener(this.fragment));

        ColorPickerClickListener pickListener = new InnerBorderColorPickListener(this.fragment);
        builder.setPositiveButton("ok", pickListener);
        // CancelDialogListener's constructor keeps no reference to the fragment, so this instance
        // behaves the same as its shared INSTANCE.
        CancelDialogListener cancelListener = new CancelDialogListener(this.fragment);
        builder.setNegativeButton("cancel", cancelListener)
                .build()
                .show();
    }

    public OpenColorDialogListener(BorderFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
