package studio.photo.editor.main.app.feature.model;

/**
 * One swatch of a colour list: a colour string ("#RRGGBB", or a keyword such as "none") and
 * whether it starts selected.
 */
public class ColorItem {
    public String color;
    public boolean selected;

    public ColorItem(String color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
