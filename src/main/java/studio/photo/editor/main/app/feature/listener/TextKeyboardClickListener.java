package studio.photo.editor.main.app.feature.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Opens the text editor for the selected text (tab 0).
 */
public final class TextKeyboardClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    public TextKeyboardClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectTab(0);
    }
}
