package app.editor.listeners;

import android.view.View;

/**
 * Stroke colour swatch of the draw-text panel: opens the colour dialog for the stroke.
 */
public final class TextStrokeSwatchClickListener implements View.OnClickListener {
    public final TextDrawFragment fragment;

    public TextStrokeSwatchClickListener(TextDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.colorTarget = 1;
        this.fragment.showColorPicker();
    }
}
