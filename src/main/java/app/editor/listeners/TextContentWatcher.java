/*
 * Keeps the selected text sticker's string equal to the edit field on every change, updates its
 * layout and then requests a redraw.
 */
package app.editor.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Replaces the selected sticker's text on every keystroke. With no sticker selected nothing
 * happens.
 */
public class TextContentWatcher implements TextWatcher {
    public final TextFragment fragment;

    public TextContentWatcher(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both branches give the same string: compareToIgnoreCase against "" is zero only for
        // empty input, which then maps to "" again.
        String text = s.toString().compareToIgnoreCase("") != 0 ? s.toString() : "";
        if (fragment.selectedSticker != null) {
            fragment.selectedSticker.getTextData().text = text;
            fragment.selectedSticker.updateLayout();
            fragment.selectedSticker.invalidate();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
