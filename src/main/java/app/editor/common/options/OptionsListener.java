package app.editor.common.options;

/**
 * Marks a fragment that is shown as a tool's option panel.
 */
public interface OptionsListener {
}
