/*
 * Handles a tap in the brush list by moving the adapter's selection, telling the fragment which
 * brush is chosen and pushing its bitmaps to the brush view.
 */
package app.editor.listeners;

import app.editor.common.listener.OnBrushSelectListener;
import app.editor.views.brush.BrushListAdapter;
import com.garreza.cam.technology.app.editor.fragment.BrushFragment;

public final class BrushSelectListener implements OnBrushSelectListener {
    public final BrushFragment fragment;

    @Override
    public final void onBrushSelected(int position) {
        int val = this.fragment.brushAdapter.selectedPosition;
        // Tapping the item that is already selected opens the settings, then the update below
        // still runs with the same position.
        if (val == position) {
            this.fragment.openBrushSettings();
        }
        // Move the selection and refresh the old and new items
        BrushListAdapter brushAdapter = this.fragment.brushAdapter;
        // previousPosition must be saved before selectedPosition changes, or both refreshes would
        // hit the new item; moving from 2 to 5 refreshes items 2 and 5.
        brushAdapter.previousPosition = brushAdapter.selectedPosition;
        brushAdapter.selectedPosition = position;
        brushAdapter.notifyItemChanged(brushAdapter.previousPosition);
        brushAdapter.notifyItemChanged(brushAdapter.selectedPosition);
        this.fragment.selectBrush(position);
        // Bitmaps are pushed only after selectBrush(position) has run.
        this.fragment.brushView.setListBrush(this.fragment.brushBitmaps);
    }

    public BrushSelectListener(BrushFragment brushFragment) {
        this.fragment = brushFragment;
    }
}
