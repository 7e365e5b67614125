/*
 * Hierarchy change listener for the text fragment whose constructor and both callbacks are empty,
 * so attaching it has no effect when child views are added or removed.
 */
package app.editor.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public class TextHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public TextHierarchyListener(TextFragment textFragment) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
