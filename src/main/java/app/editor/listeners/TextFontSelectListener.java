package app.editor.listeners;

import android.graphics.Color;
import android.graphics.Typeface;

import app.ads.helper.ViewHelper;
import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextData;
import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Moves the font selection highlight and applies the chosen font to the text being edited.
 */
public class TextFontSelectListener implements TextFontPicker.FontListener {
    public final TextFragment fragment;

    public TextFontSelectListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int index) {
        TextFontPicker picker = fragment.fontAdapter;
        // The old index is stored before selectedPosition is overwritten; reversing these two
        // lines would make both indices equal.
        int previousIndex = picker.previousPosition = picker.selectedPosition;
        picker.selectedPosition = index;

        // The picker's callback is optional; without one, no highlight change is reported.
        if (picker.listener != null) {
            picker.listener.onSelectionChanged(previousIndex, index);
        }

        // The font is applied only when it loads. If it does not load, the text keeps its previous
        // font and path, but the highlight has already moved.
        if (TextFontPicker.loadTypeface(fragment.host, "font_text/" + fragment.fontNames[index]) != null && fragment.selectedSticker != null) {
            String fontPath = ViewHelper.createBuilder("font_text/")
                    .append(fragment.fontNames[index])
                    .toString();
            
            TextData textData = fragment.selectedSticker.getTextData();
            textData.fontPath = fontPath;
            
            if (fontPath != null) {
                Typeface typeface = TextFontPicker.loadTypeface(fragment.host, fontPath);
                if (typeface != null) {
                    textData.paint.setTypeface(typeface);
                }
            }
            
            fragment.selectedSticker.updateLayout();
            fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void onSelectionChanged(int previousIndex, int newIndex) {
        // Either row may have no holder, in which case that row is skipped. A background color of
        // A transparent background clears the old highlight.
        TextFontPicker.FontItemHolder previousHolder =
                (TextFontPicker.FontItemHolder) fragment.fontRecycler.findViewHolderForAdapterPosition(previousIndex);
        if (previousHolder != null) {
            previousHolder.highlightView.setBackgroundColor(Color.TRANSPARENT);
        }

        TextFontPicker.FontItemHolder currentHolder =
                (TextFontPicker.FontItemHolder) fragment.fontRecycler.findViewHolderForAdapterPosition(newIndex);
        if (currentHolder != null) {
            currentHolder.highlightView.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
