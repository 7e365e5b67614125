/*
 * Orders photo items by the height of their images; the constructor ignores the fragment it
 * receives.
 */
package app.editor.listeners;

import app.home.gallery.model.PhotoItem;

import com.garreza.cam.technology.app.editor.fragment.AddPhotoDetailsFragment;

import java.util.Comparator;

public class HeightDescendingComparator implements Comparator {
   public HeightDescendingComparator(AddPhotoDetailsFragment fragment) {
   }

   @Override
   public int compare(Object o1, Object o2) {
      // Both elements must be PhotoItem with a non-null image, or the casts and calls throw; equal
      // heights compare as 0.
      PhotoItem first = (PhotoItem) o1;
      PhotoItem second = (PhotoItem) o2;
      // Taller images sort first.
      return Integer.compare(second.getImage().getHeight(), first.getImage().getHeight());
   }
}
