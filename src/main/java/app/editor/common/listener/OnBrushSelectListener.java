package app.editor.common.listener;

/**
 * Told which brush of a brush list was tapped.
 */
public interface OnBrushSelectListener {
    void onBrushSelected(int position);
}
