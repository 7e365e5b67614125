package app.editor.listeners;

import android.graphics.Typeface;

import app.ads.helper.ViewHelper;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class TextDrawUpdateRunnable implements Runnable {
    public final DrawImageFragment fragment;

    @Override
    public final void run() {
        DrawImageFragment drawImageFragment = this.fragment;
        // Does nothing unless a fragment tagged textDrawFragment is present.
        TextDrawFragment textDrawFragment = (TextDrawFragment) drawImageFragment.j().t().b("textDrawFragment");
        if (textDrawFragment != null) {
            String textDraw = drawImageFragment.drawView.getTextDraw();
            float sizeText = drawImageFragment.drawView.getSizeText();
            int colorBgText = drawImageFragment.drawView.getColorBgText();
            int colorStrokeText = drawImageFragment.drawView.getColorStrokeText();
            float strokeWidth = drawImageFragment.drawView.getStrokeWidth();
            Typeface font = drawImageFragment.drawView.getFont();
            textDrawFragment.strokeTextView.setText(textDraw);
            // Unit 0 is raw pixels, which matches the size read from the draw view.
            textDrawFragment.strokeTextView.setTextSize(0, sizeText);
            textDrawFragment.strokeTextView.setTextColor(colorBgText);
            textDrawFragment.strokeTextView.setStrokeColor(colorStrokeText);
            textDrawFragment.strokeTextView.setTypeface(font);
            textDrawFragment.strokeTextView.setStrokeWidth(strokeWidth);
            textDrawFragment.textColorView.setBackgroundColor(colorBgText);
            textDrawFragment.strokeColorView.setBackgroundColor(colorStrokeText);
            // Maps a stroke width of 1 to 10 px onto progress 0 to 100. For example, width 5.5
            // gives (4.5*100)/9 = 50.
            textDrawFragment.strokeSeekBar.setProgress((int) (((textDrawFragment.strokeTextView.getStrokeWidth() - 1.0f) * 100.0f) / 9.0f));
            StringBuilder builder = ViewHelper.createBuilder(" Stroke: ");
            // The label truncates to whole pixels, so 2.9 shows as 2 px.
            builder.append((int) textDrawFragment.strokeTextView.getStrokeWidth());
            builder.append(" px");
            textDrawFragment.strokeLabel.setText(builder.toString());
            // Maps a text size of 1 to 128 px onto 0 to 100. For example, size 64 gives 6300/127 =
            // 49.6, which truncates to 49.
            textDrawFragment.sizeSeekBar.setProgress((int) (((textDrawFragment.strokeTextView.getTextSize() - 1.0f) * 100.0f) / 127.0f));
            StringBuilder builder2 = ViewHelper.createBuilder("Font Size: ");
            builder2.append((int) textDrawFragment.strokeTextView.getTextSize());
            builder2.append(" px");
            textDrawFragment.sizeLabel.setText(builder2.toString());
        }
    }

    public TextDrawUpdateRunnable(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }
}
