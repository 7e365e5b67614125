package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Opens panel 0 of the text fragment on every click, whatever view was tapped.
 */
public final class TextOpenClickListener implements View.OnClickListener {
    public final TextFragment textFragment;

    @Override
    public void onClick(View view) {
        this.textFragment.openPanel(0);
    }

    public TextOpenClickListener(TextFragment fragment) {
        this.textFragment = fragment;
    }
}
