package app.editor.listeners;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

/**
 * OK of the callout colour wheel: the colour goes to the bubble's fill (mode 4) or its text
 * (mode 3), and the palette loses its highlight.
 */
public final class ColorPickerOkCallback implements ColorPickerClickListener {
    public final CalloutDetailsFragment fragment;

    public ColorPickerOkCallback(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        if (fragment.selectedCallout == null) {
            return;
        }
        if (fragment.colorMode == CalloutDetailsFragment.MODE_FILL) {
            fragment.selectedCallout.setColorFill(selectedColor);
        } else if (fragment.colorMode == CalloutDetailsFragment.MODE_TEXT) {
            fragment.selectedCallout.getAutoResizeTextView().setTextColor(selectedColor);
            fragment.selectedCallout.invalidate();
        }
        fragment.colorAdapter.setSelectedPosition(-1);
    }
}
