/*
 * Hides the TextFragment's text menu, support container and header support, then brings the
 * picture container to the front.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

public final class HideTextViewsRunnable implements Runnable {
    public final TextFragment fragment;

    @Override
    public final void run() {
        TextFragment textFragment = this.fragment;
        // 4 is View.INVISIBLE, so these views keep their layout space, unlike GONE.
        textFragment.textMenu.setVisibility(4);
        textFragment.textSupportContainer.setVisibility(4);
        textFragment.layoutHeaderSupport.setVisibility(4);
        textFragment.pipContainer.bringToFront();
    }

    public HideTextViewsRunnable(TextFragment textFragment) {
        this.fragment = textFragment;
    }
}
