/*
 * Gives each child added to the fragment's container a touch-up listener; the
 * DecorateTouchUpListener wraps this object, which holds the fragment. Removing a child does
 * nothing.
 */
package app.editor.listeners;

import android.view.View;
import android.view.ViewGroup;

import studio.photo.editor.main.app.feature.view.DecoratableView;

import com.garreza.cam.technology.app.editor.fragment.AddPhotoDetailsFragment;

public class ChildViewDecorateListener implements ViewGroup.OnHierarchyChangeListener {
   public final AddPhotoDetailsFragment fragment;

   public ChildViewDecorateListener(AddPhotoDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChildViewAdded(View parent, View child) {
     // Every added child must be a DecoratableView, or this cast throws ClassCastException.
     DecoratableView decoratableView = (DecoratableView)child;
      decoratableView.setOnDecorateViewTouchUp(new DecorateTouchUpListener(this));
   }

   @Override
   public void onChildViewRemoved(View parent, View child) {
   }
}
