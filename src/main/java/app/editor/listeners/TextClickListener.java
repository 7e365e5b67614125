package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Opens the color picker for the text colour. TextOptionClickListener does the same.
 */
public final class TextClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    public TextClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showColorPicker(this.fragment.colorType);
    }
}
