package app.editor.listeners;

import android.view.View;

public final class RedrawModeClickListener implements View.OnClickListener {
    public final OverlayFragment editor;

    public RedrawModeClickListener(OverlayFragment editAdapter) {
        editor = editAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Other panels are hidden before this button is marked selected.
        editor.resetModeSelection();
        editor.btnRedrawCut.setSelected(true);

        // The effect view's mode changes only while the panel is open.
        if (editor.eraserView != null) {
            editor.eraserView.setMode(3);
        }
    }
}
