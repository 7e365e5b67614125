package app.editor.text.color;

/**
 * Item clicks of the background list: a category or an image was tapped, and the highlight moved.
 */
public interface CategoryCallback {
    void onCategorySelected(int position);

    void onHighlightChanged(int previous, int current);
}
