/*
 * Click handler that calls selectTab(5) on the text fragment; it holds no state besides the
 * fragment, and the index is a fixed literal.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextOpacityTabClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.selectTab(5);
    }

    public TextOpacityTabClickListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }
}
