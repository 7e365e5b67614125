/*
 * Applies typed text to the draw tool. Empty input only shows a toast. Otherwise the
 * DrawImageFragment tagged "drawImageFragment" receives the text, size, colours, stroke width and
 * typeface and is switched into text mode. The text panel is then popped and the keyboard hidden.
 * When no such fragment is found, nothing happens.
 */
package app.editor.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;
import common.utils.app.AppUtils;

public final class TextApplyClickListener implements View.OnClickListener {
   public final TextDrawFragment textEditor;

   public TextApplyClickListener(TextDrawFragment textEditor) {
      this.textEditor = textEditor;
   }

   @Override
   public final void onClick(View view) {
     TextDrawFragment textEditor = this.textEditor;
      if(textEditor.inputText.getText().toString().isEmpty()) {
         String text = textEditor.getContext().getResources().getString(R.string.emty_toast);
         Toast.makeText(textEditor.getContext(), text, Toast.LENGTH_SHORT).show();
      } else {
        DrawImageFragment fragment = (DrawImageFragment)textEditor.getActivity().getSupportFragmentManager().findFragmentByTag("drawImageFragment");
         if(fragment != null) {
            String textDraw = textEditor.inputText.getText().toString();
            // getTextSize returns pixels as a float, and the cast truncates, so 42.7 becomes 42.
            int sizeText = (int)textEditor.inputText.getTextSize();
            int colorText = textEditor.inputText.getColorText();
            int strokeColor = textEditor.inputText.getStrokeColor();
            float widthStroke = textEditor.inputText.getStrokeWidth();
            Typeface typeface = textEditor.inputText.getTypeface();
            fragment.drawView.path.reset();
            fragment.drawView.setFont(typeface);
            fragment.drawView.setTextDraw(textDraw);
            fragment.drawView.setSizeText(sizeText);
            fragment.drawView.setColorBgText(colorText);
            fragment.drawView.setColorStrokeText(strokeColor);
            // Texting is turned on and erasing and shape modes off, so the draw view is left in
            // text mode only.
            fragment.drawView.setTexting(true);
            fragment.drawView.setWidthStroke(widthStroke);
            fragment.drawView.setErasering(false);
            fragment.drawView.setIsShape(false);
            // The panel came in with a back-stack entry; popping it leaves the draw tool's on top.
            textEditor.getActivity().getSupportFragmentManager().popBackStack();
            // popBackStack only schedules the pop, so the keyboard is hidden before the panel is
            // actually removed.
            AppUtils.hideKeyboard(textEditor.getActivity());
         }

      }
   }
}
