/*
 * Sorts bitmaps by height; the constructor ignores the fragment it is given.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.garreza.cam.technology.app.editor.fragment.AddPhotoDetailsFragment;

import java.util.Comparator;

public class BitmapHeightDescendingComparator implements Comparator {
   public BitmapHeightDescendingComparator(AddPhotoDetailsFragment fragment) {
   }

   /**
    * Both arguments are cast to Bitmap, so any other element type throws ClassCastException; equal
    * heights compare as 0.
    */
   @Override
   public int compare(Object o1, Object o2) {
      // Taller bitmaps sort first.
      return Integer.compare(((Bitmap)o2).getHeight(), ((Bitmap)o1).getHeight());
   }
}
