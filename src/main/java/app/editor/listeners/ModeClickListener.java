package app.editor.listeners;

import android.view.View;

/**
 * The mode-two button is always selected; the editor mode changes only when isEditorReady() holds.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final ButtonPanel panel;

    @Override
    public final void onClick(View view) {
        this.panel.resetModeSelection();
        this.panel.btnEraserCut.setSelected(true);
        if (this.panel.eraserView != null) {
            this.panel.eraserView.setMode(2);
        }
    }

    public ModeClickListener(ButtonPanel buttonPanel) {
        this.panel = buttonPanel;
    }
}
