package app.editor.listeners;

import android.view.View;

/**
 * Cancel of the draw-text panel: closes it without applying anything.
 */
public final class TextCancelClickListener implements View.OnClickListener {
    public final TextDrawFragment fragment;

    public TextCancelClickListener(TextDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.closeFragment();
    }
}
