package app.editor.clone.panel;

/**
 * Marks the holder of a gallery panel; the panel calls nothing on it.
 */
public interface PanelCallback {
}
