package app.editor.listeners;

import app.editor.common.listener.OnBrushSelectListener;
import app.editor.views.brush.BrushListAdapter;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * A brush picked in the brush dialog: the selection moves, the fragment keeps the brush type, and
 * the preview is rebuilt with the new tips.
 */
public final class BrushAdapterSelectListener implements OnBrushSelectListener {
    public final DrawImageFragment fragment;
    public final BrushListAdapter adapter;

    public BrushAdapterSelectListener(DrawImageFragment fragment, BrushListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onBrushSelected(int position) {
        this.adapter.setSelectedPosition(position);
        this.fragment.brushType = position;
        this.fragment.brushPreview.reset();
        this.fragment.brushPreview.setListBrush(this.fragment.createBrushList(
                this.fragment.brushPreview.getSizeBrush(), this.fragment.brushPreview.getColorBrush()));
        this.fragment.brushPreview.invalidate();
    }
}
