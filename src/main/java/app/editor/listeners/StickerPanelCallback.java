/*
 * Implements PanelCallback and only keeps the GalleryFragment passed to its constructor; it adds
 * no methods of its own.
 */
package app.editor.listeners;

import app.editor.clone.panel.PanelCallback;

public class StickerPanelCallback implements PanelCallback {

    public final GalleryFragment panel;

    public StickerPanelCallback(GalleryFragment panel) {
        super();
        this.panel = panel;
    }
}
