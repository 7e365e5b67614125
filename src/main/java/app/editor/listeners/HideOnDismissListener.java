package app.editor.listeners;

import com.garreza.cam.technology.app.editor.widget.blur.BitmapAlphaView;

public class HideOnDismissListener implements BitmapAlphaView.OnHideListener {
    public final ButtonPanel owner;

    public HideOnDismissListener(ButtonPanel input) {
        this.owner = input;
    }

    public void onHide(BitmapAlphaView view) {
        // With blurView cleared, BlurSeekListener ignores progress until a new view is set.
        owner.blurView = null;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. The toggle is deselected only if the panel
        // was visible.
        if (this.owner.panel.getVisibility() == 0) {
            this.owner.panel.setVisibility(4);
            this.owner.toggleButton.setSelected(false);
        }
    }
}
