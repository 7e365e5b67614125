package app.editor.listeners;

import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;

public class HideOnDismissListener implements BitmapAlphaView.OnHideListener {
    public final OverlayFragment owner;

    public HideOnDismissListener(OverlayFragment fragment) {
        this.owner = fragment;
    }

    public void onHide(BitmapAlphaView view) {
        // With stickerView cleared, BlurSeekListener ignores progress until a new view is set.
        owner.stickerView = null;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. The toggle is deselected only if the panel
        // was visible.
        if (this.owner.adjustLayout.getVisibility() == 0) {
            this.owner.adjustLayout.setVisibility(4);
            this.owner.adjustMenu.setSelected(false);
        }
    }

    /** The tapped layer becomes the one opacity, blur and the eraser act on. */
    public void onSelect(BitmapAlphaView view) {
        if (owner.stickerView != null && owner.stickerView != view) {
            owner.stickerView.setViewSelected(false);
        }
        owner.stickerView = view;
    }
}
