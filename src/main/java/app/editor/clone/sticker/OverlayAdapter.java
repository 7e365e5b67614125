/*
 * Binds FrameItem thumbnails into rows of the caller's itemLayout and passes each tap to
 * itemListener with the item and its current position. A thumbnail comes from a drawable when
 * thumbnailRes is set; otherwise it is decoded from the asset path on every bind. selectedPosition
 * is read only when a row binds, so a new selection shows once the affected rows are rebound.
 */
package app.editor.clone.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.editor.adapter.OverlayCallback;
import app.editor.model.FrameItem;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * A strip of overlay textures read from the assets. A tap goes to itemListener, which moves the
 * selection (selectedPosition, previousPosition) and refreshes both rows.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayHolder> {
    public List<FrameItem> items;
    public Activity activity;
    /** Thumbnails are shown whole (fit) instead of cropped to the square. */
    public boolean fitThumbnail;
    public int itemLayout;
    public OverlayCallback itemListener;
    /**
     * -1 matches no row, so every selection mark is hidden.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public OverlayAdapter(List<FrameItem> items, Activity activity, boolean fitThumbnail, int itemLayout) {
        this.items = items;
        this.activity = activity;
        this.fitThumbnail = fitThumbnail;
        this.itemLayout = itemLayout;
    }

    @Override
    public OverlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverlayHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final OverlayHolder holder, int position) {
        FrameItem item = items.get(position);
        // -1 marks an item with no drawable; its thumbnail is read from assetPath instead.
        if (item.thumbnailRes != -1) {
            holder.image.setImageResource(item.thumbnailRes);
        } else {
            holder.image.setImageBitmap(thumbnail(item.assetPath));
        }
        holder.image.setScaleType(fitThumbnail ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        // INVISIBLE rather than GONE keeps the mark's space in the row's layout.
        holder.selectView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound one can be stale after
                // inserts or moves; NO_POSITION, during removal, skips the tap.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemListener != null) {
                    itemListener.onItemSelected(items.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Bitmap thumbnail(String assetPath) {
        try {
            InputStream in = activity.getAssets().open(assetPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half the width and height, a quarter of the pixels: a 512×512 texture
            // gives 256×256.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // A missing or unreadable asset gives null, which leaves the row's image empty.
            return null;
        }
    }

    public static class OverlayHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectView;

        public OverlayHolder(View itemView) {
            super(itemView);
            // itemLayout must contain views with both ids; a missing one is null here and binding
            // then fails.
            image = itemView.findViewById(R.id.imvOverlay);
            selectView = itemView.findViewById(R.id.viewSelect);
        }
    }
}
