/*
 * Click handler for the text fragment's shadow tab: it switches to tab 6 and gives the selected
 * text sticker a default shadow if it has none yet.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.view.View;

import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;
import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextShadowTabClickListener implements View.OnClickListener {
    public final TextFragment textFragment;

    public TextShadowTabClickListener(TextFragment fragment) {
        this.textFragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        TextFragment fragment = this.textFragment;

        fragment.selectTab(6);

        // With no sticker selected, the click only switches the tab.
        TextStickerView view =
                fragment.selectedSticker;

        if (view != null) {

            // Only stickers with style 0 (no shadow set up yet) get the default opaque black
            // shadow, once.
            if (view.getTextData().style == 0) {

                fragment.selectedSticker
                        .getTextData().shadowColor = Color.BLACK;
                // Style 1 marks the shadow as set up, so later clicks on this tab leave the
                // sticker's shadow color alone.
                fragment.selectedSticker.getTextData().style = 1;

                // The blur slider is moved to 5 to go with the new default shadow, and the sticker
                // is then invalidated so it redraws.
                fragment.shadowBlurSeekBar.setProgress(5);

                fragment.selectedSticker.invalidate();
            }
        }
    }
}
