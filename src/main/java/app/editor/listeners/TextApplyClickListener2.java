package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextApplyClickListener2 implements View.OnClickListener {
    public final TextFragment fragment;

    @Override
    public final void onClick(View view) {
        // Opens the color picker, starting from the fragment's current textColor.
        this.fragment.showColorPicker(this.fragment.textColor);
    }

    public TextApplyClickListener2(TextFragment textFragment) {
        this.fragment = textFragment;
    }
}
