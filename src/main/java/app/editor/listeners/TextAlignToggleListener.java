/*
 * Rotates the selected text sticker's paint alignment on each click, then redraws the sticker and
 * calls the fragment's updateTextAlign.
 */
package app.editor.listeners;

import android.graphics.Paint;
import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextAlignToggleListener implements View.OnClickListener {

    public final TextFragment fragment;

    @Override
    public final void onClick(View view) {
        TextFragment textFragment = this.fragment;
        // Cycle LEFT -> CENTER -> RIGHT -> LEFT
        Paint.Align alignType = textFragment.selectedSticker.getTextData().paint.getTextAlign();
        if (alignType == Paint.Align.LEFT) {
            textFragment.selectedSticker.getTextData().paint.setTextAlign(Paint.Align.CENTER);
        } else if (alignType == Paint.Align.CENTER) {
            textFragment.selectedSticker.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
        } else {
            // Paint.Align has only LEFT, CENTER and RIGHT, so this branch is reached from RIGHT
            // and wraps back to LEFT.
            textFragment.selectedSticker.getTextData().paint.setTextAlign(Paint.Align.LEFT);
        }

        // The sticker is invalidated so it redraws with the new alignment before the fragment's
        // own update runs.
        textFragment.selectedSticker.invalidate();
        textFragment.updateTextAlign();
    }

    public TextAlignToggleListener(TextFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
