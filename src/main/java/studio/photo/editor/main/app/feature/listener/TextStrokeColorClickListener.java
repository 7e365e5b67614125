/*
 * On any click, asks the fragment to open its colour picker, passing the fragment's strokeType
 * value. The clicked view is ignored.
 */
package studio.photo.editor.main.app.feature.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Opens the colour wheel for the stroke colour.
 */
public final class TextStrokeColorClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    public TextStrokeColorClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showColorPicker(this.fragment.strokeType);
    }
}
