package app.editor.listeners;

import app.editor.panel.ToolPanel;

/**
 * Adds no callback behaviour of its own and only holds the panel.
 */
public class PanelListenerWrapper implements ToolPanel.PanelCallback {
    public final ButtonPanel wrapped;

    public PanelListenerWrapper(ButtonPanel editAdapter) {
        wrapped = editAdapter;
    }
}
