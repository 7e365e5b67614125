package app.editor.clone.colorpicker;

/**
 * Click on the "none" swatch: reports "none" to the adapter's listener, which moves the
 * selection, the same way as a colour card.
 */
public class NoneClickListener extends ColorClickListener {

    public NoneClickListener(ColorAdapter.ColorViewHolder holder) {
        super(holder);
    }
}
