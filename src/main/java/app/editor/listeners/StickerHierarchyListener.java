/*
 * Watches a view group and gives each child added to it a touch-up listener built around this
 * object.
 */
package app.editor.listeners;

import android.view.View;
import android.view.ViewGroup;

import studio.photo.editor.main.app.feature.view.DecoratableView;

import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final StickerFragment fragment;

    public StickerHierarchyListener(StickerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Every added child must be a DecoratableView, or the cast throws ClassCastException. Removals
     * are ignored.
     */
    @Override
    public void onChildViewAdded(View parent, View subView) {
        ((DecoratableView) subView).setOnDecorateViewTouchUp(new TouchUpListener(this));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

}
