/*
 * Forwards a tap on one grid cell to the adapter's listener with the position captured when the
 * cell was bound; with no listener set, the tap does nothing.
 */
package com.garreza.cam.technology.app.editor.clone.brush;

import android.view.View;

/**
 * A tap on a shape of the grid.
 */
public class ShapeItemClickListener implements View.OnClickListener {
    public final ShapeListAdapter adapter;
    public final int position;

    public ShapeItemClickListener(ShapeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onShapeSelected(position);
        }
    }
}
