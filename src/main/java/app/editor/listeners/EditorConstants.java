package app.editor.listeners;

import android.widget.TextView;

/**
 * Mode state of the text-draw controls: the selected mode, the label that names it and the
 * confirm action. defaultValue is also read by the no-op colour-dialog listeners.
 */
public class EditorConstants {
    public static int defaultValue = 0;

    public int selectedMode = defaultValue;
    public TextView modeLabel;
    public String[] modeNames;
    public ConfirmListener confirmListener;

    public void updateText() {
        if (modeLabel != null && modeNames != null && selectedMode >= 0 && selectedMode < modeNames.length) {
            modeLabel.setText(modeNames[selectedMode]);
        }
    }

    public void confirmText() {
        if (confirmListener != null) {
            confirmListener.onConfirm(selectedMode);
        }
    }

    public interface ConfirmListener {
        void onConfirm(int mode);
    }
}
