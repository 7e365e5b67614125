/*
 * Handles font picks in the text tool. onFontSelected records the old and new positions on the
 * picker, calls the picker's listener with them, then loads the font from the font_text assets
 * into the input text. When the picker's listener is of this class, as TextDrawFragment sets it,
 * onSelectionChanged moves the highlight from the old row to the new one.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.graphics.Typeface;

import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;
import beautycam.technology.ltd.sweet.selfie.camera.R;

public class FontSelectionCallback implements TextFontPicker.FontListener {

    public final TextDrawFragment fragment;

    public FontSelectionCallback(TextDrawFragment textDrawFragment) {
        fragment = textDrawFragment;
    }

    @Override
    public void onFontSelected(int index) {
        TextFontPicker adapter = fragment.fontAdapter;
        // previousPosition and the local both take the old selectedPosition before it is
        // overwritten.
        int previous = adapter.previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = index;
        TextFontPicker.FontListener callback = adapter.listener;
        if (callback != null) {
            callback.onSelectionChanged(previous, index);
        }

        Typeface tf = Typeface.createFromAsset(fragment.getActivity().getAssets(),
                new StringBuilder().append("font_text/").append(fragment.fontNames[index]).toString());
        fragment.inputText.setTypeface(tf);
        fragment.inputText.requestLayout();
    }

    @Override
    public void onSelectionChanged(int previousSelectedIndex, int currentSelectedIndex) {
        // findViewHolderForAdapterPosition gives null for a row not currently laid out, so that
        // row's highlight is left alone.
        TextFontPicker.FontItemHolder holder = (TextFontPicker.FontItemHolder) fragment.fontList.findViewHolderForAdapterPosition(previousSelectedIndex);
        if (holder != null) {
            // A transparent background clears the old highlight.
            holder.highlightView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder = (TextFontPicker.FontItemHolder) fragment.fontList.findViewHolderForAdapterPosition(currentSelectedIndex);
        if (holder != null) {
            holder.highlightView.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
