/*
 * Shows a list of background choices as swatches and keeps one of them marked as selected. Each
 * entry is either the BLUR marker, drawn with a fixed drawable, or a colour string read by
 * Color.parseColor. A tap moves the mark, rebinds the old and new rows, then reports the new
 * position to callback.
 */
package com.garreza.cam.technology.app.editor.widget.fit;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Backgrounds of the fit tool: "blur" (the photo itself, blurred) or a colour "#RRGGBB". A tap goes
 * to callback with the position; the selected item is marked.
 */
public class FitAdapter extends RecyclerView.Adapter<FitAdapter.FitHolder> {
    public static final String BLUR = "blur";

    public List<String> items;
    public Callback callback;
    /**
     * Starts at 0, so the first entry is marked before any tap.
     */
    public int selectedPosition = 0;

    public FitAdapter(List<String> items, Callback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public FitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fit, parent, false));
    }

    @Override
    public void onBindViewHolder(final FitHolder holder, int position) {
        String item = items.get(position);
        if (BLUR.equals(item)) {
            holder.swatch.setBackgroundResource(R.drawable.ic_fit_blur);
        } else {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // every non-blur entry must be a valid colour.
            holder.swatch.setBackgroundColor(Color.parseColor(item));
        }
        holder.selectView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, since the bound one may be stale
                // after list changes; NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = selectedPosition;
                selectedPosition = pos;
                // Both rows are rebound so the old mark disappears and the new one shows; tapping
                // the marked row rebinds it twice and still calls back.
                notifyItemChanged(old);
                notifyItemChanged(pos);
                callback.onItemSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FitHolder extends RecyclerView.ViewHolder {
        public View swatch;
        public View selectView;

        public FitHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.fitSwatch);
            selectView = itemView.findViewById(R.id.viewSelect);
        }
    }

    public interface Callback {
        void onItemSelected(int position);
    }
}
