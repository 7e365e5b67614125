/*
 * Lists category names as tabs, colouring the selected one white and the rest grey. A tap only
 * reports the tab's position to listener; the highlight moves only when setSelectedPosition is
 * called, which rebinds the old and new tabs.
 */
package com.garreza.cam.technology.app.editor.widget.frame;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.editor.adapter.frame.FrameTabListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * The frame categories as tabs; a tap goes to listener, the selected tab is highlighted.
 */
public class FrameTabAdapter extends RecyclerView.Adapter<FrameTabAdapter.TabHolder> {
    public List<String> names;
    public FrameTabListener listener;
    /**
     * Starts at 0, so the first tab is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition = 0;

    public FrameTabAdapter(List<String> names, FrameTabListener listener) {
        this.names = names;
        this.listener = listener;
    }

    /**
     * Rebinding both rows clears the old highlight and draws the new one; the position is not
     * range-checked here.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabHolder holder, int position) {
        holder.title.setText(names.get(position));
        holder.title.setTextColor(position == selectedPosition ? Color.WHITE : Color.GRAY);
        holder.title.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position when the tap happens and ignores
                // NO_POSITION, which a row being removed reports.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onTabSelected(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TabHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTab);
        }
    }
}
