/*
 * Reacts to mask menu tab changes by showing or hiding the fragment's opacity, hue and footer
 * views, then either restoring the mask from the original bitmap on tab 0 or calling updateMask
 * for any other tab.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.editor.components.eraser.MaskMenuView;
import com.garreza.cam.technology.app.editor.fragment.MaskFragment;

public class MaskTabChangeListener implements MaskMenuView.OnTabChangeListener {
    public final MaskFragment fragment;

    public MaskTabChangeListener(MaskFragment maskFragment) {
        this.fragment = maskFragment;
    }

    @Override
    public void onTabChanged(int tab) {
        // Tab 0 hides the opacity view, hue view and support footer.
        this.fragment.opacityView.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        this.fragment.hueView.setVisibility(tab == 0 ? View.GONE : View.VISIBLE);
        this.fragment.supportFooter.setVisibility(tab != 0 ? View.VISIBLE : View.GONE);
        if (tab == 0) {
            // The copy is mutable and ARGB_8888, so later mask edits leave originalBitmap intact.
            this.fragment.maskBitmap = this.fragment.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.fragment.maskView.invalidate();
            return;
        }
        this.fragment.updateMask();
    }
}
