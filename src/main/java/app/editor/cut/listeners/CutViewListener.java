/*
 * Keeps a reference to the cut activity as the cut view's callback and overrides none of its
 * methods.
 */
package app.editor.cut.listeners;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

public class CutViewListener implements CutView.CutViewCallback {
    public final CutActivity activity;

    public CutViewListener(CutActivity activity) {
        this.activity = activity;
    }
}
