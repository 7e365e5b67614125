/*
 * Binds each asset path to a cell, decoding the image from the app assets at every bind and
 * showing the selection marker only on the cell at selectedPosition. Selection changes go through
 * select, which records the old position and refreshes just the two affected cells so the marker
 * moves. Taps reach the listener through a ShapeItemClickListener created at each bind. The
 * adapter never calls select itself; whoever handles onShapeSelected must call it for the marker
 * to move.
 */
package com.garreza.cam.technology.app.editor.clone.brush;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.common.listener.OnShapeSelectedListener;

/**
 * The shape grid of the shape dialog: one thumbnail per asset path, the selected one marked. A
 * tap goes to listener with the position.
 */
public class ShapeListAdapter extends RecyclerView.Adapter<ShapeListAdapter.ShapeHolder> {
    public List<String> assetPaths;
    public OnShapeSelectedListener listener;
    public int selectedPosition;
    public int previousPosition;

    public ShapeListAdapter(List<String> assetPaths) {
        this.assetPaths = assetPaths;
    }

    /**
     * Both cells must be refreshed, or the old marker would stay visible. If position equals the
     * current selection, the same cell is simply refreshed twice.
     */
    public void select(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brush, parent, false));
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        // try-with-resources closes the asset stream. A missing or unreadable asset clears the
        // image, so a reused cell does not keep a thumbnail from another position.
        try (InputStream in = holder.itemView.getContext().getAssets().open(assetPaths.get(position))) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            holder.image.setImageBitmap(null);
        }
        holder.select.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new ShapeItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return assetPaths.size();
    }

    public static class ShapeHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View select;

        public ShapeHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imvItem);
            select = itemView.findViewById(R.id.viewSelect);
        }
    }
}
