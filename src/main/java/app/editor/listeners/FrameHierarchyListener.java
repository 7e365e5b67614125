/*
 * Watches a frame container and gives each child added to it a DecorateTouchUpListener that holds
 * this listener. Every child is cast to DecoratableView, so adding any other view type throws
 * ClassCastException. Removals do nothing.
 */
package app.editor.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.garreza.cam.technology.app.editor.fragment.FrameFragment;

import studio.photo.editor.main.app.feature.view.DecoratableView;

public class FrameHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final FrameFragment frameFragment;

    @Override
    public void onChildViewAdded(View view, View child) {
        DecoratableView decoratableView = (DecoratableView) child;
        decoratableView.setOnDecorateViewTouchUp(new DecorateTouchUpListener(this));
    }

    @Override
    public void onChildViewRemoved(View view, View child) {
    }

    public FrameHierarchyListener(FrameFragment fragment) {
        this.frameFragment = fragment;
    }
}
