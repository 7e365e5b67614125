/*
 * Handles a color picked in the color-picker dialog for the text-drawing fragment, using the
 * fragment's colorTarget to choose whether the color goes to the text fill or to its stroke.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class ColorSelectListener
        implements ColorPickerClickListener {

    public final TextDrawFragment colorSettings;

    public ColorSelectListener(TextDrawFragment colorSettings) {
        this.colorSettings = colorSettings;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                        int selectedColor,
                        Integer[] allColors) {

        TextDrawFragment fragment = this.colorSettings;

        // colorTarget 0 colors backgroundImage and the text itself, and any other value colors
        // strokeBackgroundImage and the stroke; each branch calls requestLayout so the text view
        // is measured again.
        if (fragment.colorTarget == 0) {

            fragment.backgroundImage
                    .setBackgroundColor(selectedColor);

            fragment.inputText
                    .setTextColor(selectedColor);

            fragment.inputText.requestLayout();

        } else {

            fragment.strokeBackgroundImage
                    .setBackgroundColor(selectedColor);

            fragment.inputText
                    .setStrokeColor(selectedColor);

            fragment.inputText.requestLayout();
        }
    }
}
