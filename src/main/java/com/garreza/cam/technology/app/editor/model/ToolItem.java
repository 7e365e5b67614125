package com.garreza.cam.technology.app.editor.model;

/**
 * One entry of an editor menu: its icon, the icon shown while it is selected, and its title.
 */
public class ToolItem {
    public int iconRes;
    public int iconSelectedRes;
    public String title;

    public ToolItem(int iconRes, int iconSelectedRes, String title) {
        this.iconRes = iconRes;
        this.iconSelectedRes = iconSelectedRes;
        this.title = title;
    }
}
