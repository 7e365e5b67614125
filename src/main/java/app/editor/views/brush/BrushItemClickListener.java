/*
 * Keeps the adapter and the row position fixed at bind time; a click passes that position to the
 * adapter's listener, if set, without moving the selection.
 */
package app.editor.views.brush;

import android.view.View;

/**
 * A tap on a brush of the list.
 */
public class BrushItemClickListener implements View.OnClickListener {
    public final BrushListAdapter adapter;
    public final int position;

    public BrushItemClickListener(BrushListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onBrushSelected(position);
        }
    }
}
