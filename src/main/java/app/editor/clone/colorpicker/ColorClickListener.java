package app.editor.clone.colorpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a colour card: reports its colour to the adapter's listener, which moves the
 * selection.
 */
public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter.ColorViewHolder holder;

    public ColorClickListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ColorAdapter adapter = holder.adapter();
        if (adapter.listener != null) {
            adapter.listener.onColorSelected(position, adapter.colors.get(position).color);
        }
    }
}
