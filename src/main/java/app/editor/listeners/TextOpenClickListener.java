package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Opens tab 0 (the text editor) of the text fragment on every click, whatever view was tapped.
 */
public final class TextOpenClickListener implements View.OnClickListener {
    public final TextFragment textFragment;

    @Override
    public void onClick(View view) {
        this.textFragment.selectTab(0);
    }

    public TextOpenClickListener(TextFragment fragment) {
        this.textFragment = fragment;
    }
}
