package app.editor.listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a sticker of the library grid adds that sticker.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final GalleryFragment panel;

    public StickerItemClickListener(GalleryFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.panel.pickSticker(position);
    }
}
