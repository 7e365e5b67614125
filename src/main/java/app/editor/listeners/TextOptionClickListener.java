/*
 * Opens the text fragment's colour picker with the colorType it holds at click time, so which
 * colour is edited follows that field.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Opens the color picker for the text colour.
 */
public final class TextOptionClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    public TextOptionClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showColorPicker(this.fragment.colorType);
    }
}
