/*
 * Forwards a click to the background fragment's openEditor; the clicked view is not used.
 */
package app.editor.listeners;

import android.view.View;

public final class CloseEditorClickListener implements View.OnClickListener {
   public final BackgroundFragment fragment;

   public CloseEditorClickListener(BackgroundFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.openEditor();
   }
}
