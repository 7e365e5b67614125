/*
 * Copies the draw view's current text settings into the open text-draw editor. It looks up the
 * fragment tagged "textDrawFragment" in the activity's fragment manager. When it is found, the
 * runnable sets the text, size, colors, typeface and stroke width, and colors the two swatches. It
 * then positions the stroke and size seek bars and labels from the values just applied. Nothing
 * happens when no fragment has that tag.
 */
package app.editor.listeners;

import android.graphics.Typeface;
import android.util.TypedValue;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class TextDrawUpdateRunnable implements Runnable {
    public final DrawImageFragment fragment;

    @Override
    public final void run() {
        DrawImageFragment drawImageFragment = this.fragment;
        // getActivity() must be non-null here. The lookup returns null when no fragment has this
        // tag, and the cast throws ClassCastException if a different fragment type uses the tag.
        TextDrawFragment textDrawFragment = (TextDrawFragment) drawImageFragment.getActivity().getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        if (textDrawFragment != null) {
            String textDraw = drawImageFragment.drawView.getTextDraw();
            float sizeText = drawImageFragment.drawView.getSizeText();
            int colorBgText = drawImageFragment.drawView.getColorBgText();
            int colorStrokeText = drawImageFragment.drawView.getColorStrokeText();
            float strokeWidth = drawImageFragment.drawView.getStrokeWidth();
            Typeface font = drawImageFragment.drawView.getFont();
            textDrawFragment.inputText.setText(textDraw);
            // The size read from the draw view is in pixels.
            textDrawFragment.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeText);
            textDrawFragment.inputText.setTextColor(colorBgText);
            textDrawFragment.inputText.setStrokeColor(colorStrokeText);
            textDrawFragment.inputText.setTypeface(font);
            textDrawFragment.inputText.setStrokeWidth(strokeWidth);
            // The fill color also paints backgroundImage and the stroke color paints
            // strokeBackgroundImage, so the swatches match the text.
            textDrawFragment.backgroundImage.setBackgroundColor(colorBgText);
            textDrawFragment.strokeBackgroundImage.setBackgroundColor(colorStrokeText);
            // Maps a stroke width of 1–10 px onto 0–100: a width of 5.5 gives (4.5*100)/9 = 50,
            // and a width of 1 gives 0.
            textDrawFragment.strokeWidthSeekBar.setProgress((int) (((textDrawFragment.inputText.getStrokeWidth() - 1.0f) * 100.0f) / 9.0f));
            StringBuilder builder = ViewHelper.createBuilder(" Stroke: ");
            // The cast truncates the width to whole pixels, so 2.9 shows as " Stroke: 2 px".
            builder.append((int) textDrawFragment.inputText.getStrokeWidth());
            builder.append(" px");
            textDrawFragment.strokeWidthLabel.setText(builder.toString());
            // Maps a text size of 1–128 px onto 0–100: a getTextSize() of 64.5 gives
            // (63.5*100)/127 = 50.
            textDrawFragment.sizeSeekBar.setProgress((int) (((textDrawFragment.inputText.getTextSize() - 1.0f) * 100.0f) / 127.0f));
            StringBuilder builder2 = ViewHelper.createBuilder("Font Size: ");
            builder2.append((int) textDrawFragment.inputText.getTextSize());
            builder2.append(" px");
            textDrawFragment.sizeLabel.setText(builder2.toString());
        }
    }

    public TextDrawUpdateRunnable(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }
}
