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
        this.panel.clearModeSelection();
        this.panel.modeFourButton.setSelected(true);
        if (this.panel.isEditorReady()) {
            this.panel.editorView.setMode(4);
        }
    }

    public ModeClickListener2(ButtonPanel buttonPanel) {
        this.panel = buttonPanel;
    }
}
