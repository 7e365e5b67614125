/*
 * Keeps the text fragment given at construction and, on each click, only asks it to show tab 8,
 * without reading or changing any sticker.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Click handler that switches the text fragment to tab 8.
 */
public final class TextSpacingTabClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.selectTab(8);
    }

    public TextSpacingTabClickListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }
}
