/*
 * Handles font picks for the selected callout. A pick sets the chosen typeface, runs a short
 * animation whose listeners refresh the layout and start a resize, then records the new picker
 * position and reports the old and new positions. onSelectionChanged moves the highlight in the
 * font list from the old row to the new one.
 */
package app.editor.listeners;

import android.animation.ValueAnimator;
import android.graphics.Color;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;
import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

public class CalloutFontChangeListener implements TextFontPicker.FontListener {
    public final CalloutDetailsFragment fragment;

    public CalloutFontChangeListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int index) {
        // With no callout selected nothing happens: the typeface, the picker position and the
        // highlight all stay as they were.
        if (this.fragment.selectedCallout != null) {
            this.fragment.selectedCallout.setTypeface(fragment.fontPicker.getTypeface(fragment.fontNames[index]));
            CalloutDetailsFragment cdf = this.fragment;
            int fontSize = 20;
            // Animates from 0 to 20 over 200 ms. Each frame goes to the layout refresh listener,
            // and the start and end of the animation go to the resize starter.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, fontSize);
            int duration = 200;
            valueAnimator.setDuration(duration);
            LayoutRefreshAnimatorListener layoutRefreshComponent = new LayoutRefreshAnimatorListener(cdf);
            valueAnimator.addUpdateListener(layoutRefreshComponent);
            CalloutResizeAnimStarter resizeStarter = new CalloutResizeAnimStarter(cdf);
            valueAnimator.addListener(resizeStarter);
            valueAnimator.start();

            TextFontPicker fontPicker = this.fragment.fontPicker;
            // The old position must be saved before selectedPosition is overwritten. Picking index
            // 3 after index 1 stores 1, then 3, and reports (1, 3).
            int previousPosition = fontPicker.previousPosition = fontPicker.selectedPosition;
            fontPicker.selectedPosition = index;

            TextFontPicker.FontListener callbackInstance = fontPicker.listener;
            if (callbackInstance != null) {
                callbackInstance.onSelectionChanged(previousPosition, index);
            }
        }
    }

    @Override
    public void onSelectionChanged(int previousPosition, int newPosition) {
        // Only rows that are bound to a view holder are found. A row that is off screen gives null
        // and is skipped.
        TextFontPicker.FontItemHolder oldCategoryItem = (TextFontPicker.FontItemHolder) this.fragment.reFont.findViewHolderForAdapterPosition(previousPosition);
        if (oldCategoryItem != null) {
            int backgroundColor = Color.TRANSPARENT;
            oldCategoryItem.highlightView.setBackgroundColor(backgroundColor);
        }

        TextFontPicker.FontItemHolder newCategoryItem = (TextFontPicker.FontItemHolder) this.fragment.reFont.findViewHolderForAdapterPosition(newPosition);
        if (newCategoryItem != null) {
            int bgDrawable = R.drawable.selected_color_blue;
            newCategoryItem.highlightView.setBackgroundResource(bgDrawable);
        }
    }
}
