/*
 * Colour-change listener that ignores every colour it is told of, so one shared INSTANCE serves
 * all callers.
 */
package studio.photo.editor.main.app.feature.listener;

import com.flask.colorpicker.OnColorChangedListener;

public final class TextColorChangeListener implements OnColorChangedListener {
    public static final TextColorChangeListener INSTANCE = new TextColorChangeListener();

    @Override
    public final void onColorChanged(int color) {
    }
}
