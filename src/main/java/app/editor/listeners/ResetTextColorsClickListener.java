package app.editor.listeners;

import android.view.View;

public final class ResetTextColorsClickListener implements View.OnClickListener {
   public final TextDrawFragment textEditor;

   public ResetTextColorsClickListener(TextDrawFragment textEditor) {
      this.textEditor = textEditor;
   }

   @Override
   public final void onClick(View v) {
      // -16777216 is 0xFF000000, opaque black. Both swatches and the preview's fill and stroke are
      // reset to it.
      this.textEditor.backgroundImage.setBackgroundColor(-16777216);
      this.textEditor.strokeBackgroundImage.setBackgroundColor(-16777216);
      this.textEditor.inputText.setTextColor(-16777216);
      this.textEditor.inputText.setStrokeColor(-16777216);
   }
}
