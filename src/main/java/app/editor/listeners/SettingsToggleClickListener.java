package app.editor.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Shows or hides the brush dialog's advanced settings and marks the button as selected while
 * they are shown.
 */
public final class SettingsToggleClickListener implements View.OnClickListener {
    public final LinearLayout settings;
    public final ImageButton button;

    public SettingsToggleClickListener(LinearLayout settings, ImageButton button) {
        this.settings = settings;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        boolean show = this.settings.getVisibility() != View.VISIBLE;
        this.settings.setVisibility(show ? View.VISIBLE : View.GONE);
        this.button.setSelected(show);
    }
}
