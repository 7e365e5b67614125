package app.editor.listeners;

import android.view.View;

/**
 * Text colour swatch of the draw-text panel: opens the colour dialog for the text.
 */
public final class TextColorSwatchClickListener implements View.OnClickListener {
    public final TextDrawFragment fragment;

    public TextColorSwatchClickListener(TextDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.colorTarget = 0;
        this.fragment.showColorPicker();
    }
}
