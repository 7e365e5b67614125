/*
 * Keeps one selection as selectedIndex. A row tap records the row's current adapter position,
 * rebinds every row so the old and new selection swap icons, then passes the position to the
 * listener. Row sizes come from itemLayoutParams and fullWidth when the rows are created.
 */
package com.garreza.cam.technology.app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.model.ToolItem;

import java.util.List;

/**
 * Adapter of the editor's tool menus: icon and title per ToolItem. The tapped item becomes the
 * selected one and shows its selected icon; the listener gets its position.
 */
public class ToolMenuAdapter extends RecyclerView.Adapter<ToolMenuAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public List<ToolItem> items;
    public Context context;
    public String mode;
    public ItemClickListener itemClickListener;
    public boolean showDivider = true;
    /**
     * Width and height are copied onto each new row; fullWidth then overrides the width.
     */
    public LinearLayout.LayoutParams itemLayoutParams;
    public boolean fullWidth;
    /**
     * -1 means nothing selected; resetSelection returns to it.
     */
    public int selectedIndex = -1;

    public ToolMenuAdapter(List<ToolItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void resetSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_editor_tool, parent, false);
        // Inflating against the parent without attaching gives the row layout params that can be
        // changed here.
        if (itemLayoutParams != null) {
            view.getLayoutParams().width = itemLayoutParams.width;
            view.getLayoutParams().height = itemLayoutParams.height;
        }
        if (fullWidth) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ToolItem item = items.get(position);
        boolean selected = position == selectedIndex;
        holder.icon.setImageResource(selected ? item.iconSelectedRes : item.iconRes);
        holder.title.setText(item.title);
        holder.itemView.setSelected(selected);
        // Divider on every row except the last, and only when showDivider is set.
        holder.divider.setVisibility(showDivider && position < items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The live position is read instead of the bound one because rows can move after
            // binding; NO_POSITION during a pending layout ignores the tap.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            selectedIndex = pos;
            // Rebinds every row so both the previous and the new selection redraw.
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View divider;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            title = itemView.findViewById(R.id.txtToolTitle);
            divider = itemView.findViewById(R.id.toolDivider);
        }
    }
}
