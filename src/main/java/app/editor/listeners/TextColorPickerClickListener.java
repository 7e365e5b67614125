/*
 * Opens the text fragment's colour picker for the colorType the fragment holds at click time.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextColorPickerClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    /**
     * colorType is read on each click, not at construction, so later changes to it are used.
     */
    @Override
    public final void onClick(View view) {
        // Opens the color picker, for the text colour.
        this.fragment.showColorPicker(this.fragment.colorType);
    }

    public TextColorPickerClickListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }
}
