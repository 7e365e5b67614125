/*
 * Click handler that puts the text editor's two colour swatches and its preview text back to a
 * single colour.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.view.View;

public final class ResetTextColorsClickListener implements View.OnClickListener {
   public final TextDrawFragment textEditor;

   public ResetTextColorsClickListener(TextDrawFragment textEditor) {
      this.textEditor = textEditor;
   }

   @Override
   public final void onClick(View v) {
      // Both swatches and the preview's fill and stroke are reset to black.
      this.textEditor.backgroundImage.setBackgroundColor(Color.BLACK);
      this.textEditor.strokeBackgroundImage.setBackgroundColor(Color.BLACK);
      // Fill and stroke are both reset, so outlined text keeps no earlier outline colour.
      this.textEditor.inputText.setTextColor(Color.BLACK);
      this.textEditor.inputText.setStrokeColor(Color.BLACK);
   }
}
