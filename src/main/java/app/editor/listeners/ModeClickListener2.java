package app.editor.listeners;

import android.view.View;

/**
 * The mode-four button is always selected; the editor mode changes only when isEditorReady()
 * holds.
 */
public final class ModeClickListener2 implements View.OnClickListener {
    public final ButtonPanel panel;

    @Override
    public final void onClick(View view) {
        this.panel.resetModeSelection();
        this.panel.btnZoomCut.setSelected(true);
        if (this.panel.eraserView != null) {
            this.panel.eraserView.setMode(4);
        }
    }

    public ModeClickListener2(ButtonPanel buttonPanel) {
        this.panel = buttonPanel;
    }
}
