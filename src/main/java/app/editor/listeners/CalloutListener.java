/*
 * Holds the CalloutFragment for a ColorPalette listener; the class body defines only the
 * constructor.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.clone.colorpicker.ColorPalette;
import com.garreza.cam.technology.app.editor.fragment.CalloutFragment;

public class CalloutListener implements ColorPalette.Listener {
    public final CalloutFragment fragment;

    public CalloutListener(CalloutFragment calloutFragment) {
        this.fragment = calloutFragment;
    }
}
