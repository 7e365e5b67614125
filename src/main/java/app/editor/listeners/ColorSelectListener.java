package app.editor.listeners;

import android.content.DialogInterface;

public final class ColorSelectListener
        implements f.f.a.h.a {

    public final TextDrawFragment colorSettings;

    public ColorSelectListener(TextDrawFragment colorSettings) {
        this.colorSettings = colorSettings;
    }

    /**
     * Only selectedColor is used. The dialog and the full colour array are ignored.
     */
    @Override
    public final void a(DialogInterface dialog,
                        int selectedColor,
                        Integer[] allColors) {

        TextDrawFragment fragment = this.colorSettings;

        // A colorTarget of 0 recolours the text. Any other value is treated as the stroke target.
        if (fragment.colorTarget == 0) {

            fragment.textColorButton
                    .setBackgroundColor(selectedColor);

            fragment.textPreview
                    .setTextColor(selectedColor);

            fragment.textPreview.requestLayout();

        } else {

            fragment.strokeColorButton
                    .setBackgroundColor(selectedColor);

            fragment.textPreview
                    .setStrokeColor(selectedColor);

            fragment.textPreview.requestLayout();
        }
    }
}
