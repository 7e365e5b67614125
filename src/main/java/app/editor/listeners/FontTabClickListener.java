/*
 * Switches the text editor to tab index 0 by storing the index and then calling showSelectedTab.
 */
package app.editor.listeners;

import android.view.View;

public final class FontTabClickListener implements View.OnClickListener {
   public final TextDrawFragment textEditor;

   public FontTabClickListener(TextDrawFragment textEditor) {
      this.textEditor = textEditor;
   }

   @Override
   public final void onClick(View v) {
      this.textEditor.selectedIndex = 0;
      this.textEditor.showSelectedTab();
   }
}
