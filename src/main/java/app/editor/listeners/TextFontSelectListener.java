package app.editor.listeners;

import android.graphics.Typeface;

import app.ads.helper.ViewHelper;
import app.editor.views.text.TextFontPicker;
import app.editor.views.text.sticker.TextData;
import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;
import f.g.a.a.d.f.b_2;

/**
 * Moves the font selection highlight and applies the chosen font to the text being edited.
 */
public class TextFontSelectListener implements TextFontPicker.CategoryCallback {
    public final TextFragment fragment;

    public TextFontSelectListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int index) {
        TextFontPicker picker = fragment.fontMenu;
        // The old index is stored before currentIndex is overwritten; reversing these two lines
        // would make both indices equal.
        int previousIndex = picker.previousIndex = picker.currentIndex;
        picker.currentIndex = index;

        // The picker's callback is optional; without one, no highlight change is reported.
        if (picker.callback != null) {
            picker.callback.onSelectionChanged(previousIndex, index);
        }

        // The font is applied only when it loads. If it does not load, the text keeps its previous
        // font and path, but the highlight has already moved.
        if (b_2.a(fragment.host, "font_text/" + fragment.fontNames[index]) != null) {
            String fontPath = ViewHelper.createBuilder("font_text/")
                    .append(fragment.fontNames[index])
                    .toString();
            
            // Needs a selected sticker; with none, this access throws.
            TextData textData = fragment.selectedSticker.getTextData();
            textData.fontPath = fontPath;
            
            if (fontPath != null) {
                Typeface typeface = b_2.a(fragment.host, fontPath);
                if (typeface != null) {
                    textData.paint.setTypeface(typeface);
                }
            }
            
            fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void onSelectionChanged(int previousIndex, int newIndex) {
        // Either row may have no holder, in which case that row is skipped. A background color of
        // 0 is fully transparent, which clears the old highlight.
        TextFontPicker.ColorItemHolder previousHolder =
                (TextFontPicker.ColorItemHolder) fragment.fontRecycler.G(previousIndex);
        if (previousHolder != null) {
            previousHolder.colorView.setBackgroundColor(0);
        }

        TextFontPicker.ColorItemHolder currentHolder =
                (TextFontPicker.ColorItemHolder) fragment.fontRecycler.G(newIndex);
        if (currentHolder != null) {
            currentHolder.colorView.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
