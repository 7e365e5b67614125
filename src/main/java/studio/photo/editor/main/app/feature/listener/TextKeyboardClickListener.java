package studio.photo.editor.main.app.feature.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

/**
 * Opens tab 0 (the text editor) of the text fragment on every click, whatever view was tapped.
 */
public final class TextKeyboardClickListener implements View.OnClickListener {
    public final TextFragment textFragment;

    @Override
    public void onClick(View view) {
        this.textFragment.selectTab(0);
    }

    public TextKeyboardClickListener(TextFragment fragment) {
        this.textFragment = fragment;
    }
}
