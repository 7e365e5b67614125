/*
 * Handles the background fragment's gallery button. Depending on the fragment's firstLoad flag, it
 * either opens the system image picker or fills the background list with one asset per category.
 * Both paths first call updateSelection(-1) on the adapter.
 */
package app.editor.listeners;

import android.content.Intent;
import android.view.View;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import java.io.IOException;

public final class GalleryClickListener implements View.OnClickListener {
   public final BackgroundFragment fragment;

   public GalleryClickListener(BackgroundFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.bgAdapter.updateSelection(-1);
      // The first press lists the first asset of each category, later presses open the image picker
      if(this.fragment.firstLoad) {
        Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
         pickIntent.setType("image/*");
         // The picker starts from the activity with request code 835, so its result arrives in the
         // activity's onActivityResult.
         this.fragment.getActivity().startActivityForResult(pickIntent, 835);
      } else {
         // Setting firstLoad here sends the next click to the picker branch, and the button
         // switches to the gallery icon at the same time.
         this.fragment.firstLoad = true;
         this.fragment.btnGallery.setImageResource(R.drawable.ic_gallery);
         this.fragment.imagePaths.clear();

         for(int i = 0; i < this.fragment.categories.size(); ++i) {
            String[] subPaths = new String[0];

            try {
               subPaths = this.fragment.getContext().getAssets().list((String)this.fragment.categories.get(i));
            } catch (IOException e1) {
               e1.printStackTrace();
            }

            // Each entry joins the category folder with its first listed file; category "x" with
            // first file "a.png" yields "x/a.png".
            this.fragment.imagePaths.add((String)this.fragment.categories.get(i) + "/" + subPaths[0]);
         }

         // The adapter now holds the same list object as the fragment, not a copy, and
         // notifyDataSetChanged redraws it.
         this.fragment.bgAdapter.items = this.fragment.imagePaths;
         this.fragment.bgAdapter.notifyDataSetChanged();
      }

   }
}
