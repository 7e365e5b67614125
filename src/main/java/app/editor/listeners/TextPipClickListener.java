/*
 * Opens the text library panel over the text fragment when its controller exists. The panel is
 * attached into the picture-in-picture container with the mask. The menu, mask, support container
 * and header are then hidden, and the container is raised above its siblings.
 */
package app.editor.listeners;

import android.view.View;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import studio.photo.editor.main.app.feature.ui.text.sticker.TextPipLayout;
import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class TextPipClickListener implements View.OnClickListener {
    public final TextFragment textFragment;

    public TextPipClickListener(TextFragment textFragment) {
        this.textFragment = textFragment;
    }

    @Override
    public final void onClick(View view) {
        TextPipLayout pipLayout = textFragment.textLibController;
        // If there is no controller, the click does nothing.
        if (pipLayout != null) {
            pipLayout.attachTo(textFragment.getActivity(), textFragment.stickerContainer, R.id.pip_text_view_fragment_container, textFragment.mask);
            textFragment.textMenu.setVisibility(View.INVISIBLE);
            textFragment.mask.setVisibility(View.INVISIBLE);
            textFragment.textSupportContainer.setVisibility(View.INVISIBLE);
            textFragment.layoutHeaderSupport.setVisibility(View.INVISIBLE);
            // bringToFront moves the container to the top of its parent's child order, so it draws
            // above its siblings.
            textFragment.pipContainer.bringToFront();
        }
    }
}
