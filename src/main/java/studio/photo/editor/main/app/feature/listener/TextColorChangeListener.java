package studio.photo.editor.main.app.feature.listener;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Live colour changes in the text colour dialog are ignored; only OK applies a colour.
 */
public final class TextColorChangeListener implements OnColorChangedListener {
    public static final TextColorChangeListener INSTANCE = new TextColorChangeListener();

    @Override
    public void onColorChanged(int selectedColor) {
    }
}
