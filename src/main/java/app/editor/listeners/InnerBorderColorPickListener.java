/*
 * Applies the colour chosen in the inner border colour dialog to the inner pick button and to the
 * border view's inner colour.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

public class InnerBorderColorPickListener implements ColorPickerClickListener {
    public final BorderFragment fragment;

    public InnerBorderColorPickListener(BorderFragment borderFragment) {
        this.fragment = borderFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, Integer[] numArr) {
        // i is the selected colour; the numArr colour array is ignored.
        this.fragment.btnInnerPick.setBackgroundColor(i);
        this.fragment.borderView.setColorInner(i);
    }
}
