/*
 * Each row's image is decoded from the assets on every bind, and the row whose position equals
 * selectedIndex gets the blue frame. A tap only reports its position to picker. The highlight
 * moves only when updateSelection is called, which repaints the old and new rows and then reports
 * both indices to picker.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.editor.text.color.CategoryCallback;
import app.editor.text.color.ColorItemHolder;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Horizontal list of background images read from the assets: category previews or the images of
 * one category. A tap goes to picker; the selected row gets a highlight frame.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<ColorItemHolder> {
    public List<String> items;
    public CategoryCallback picker;
    /**
     * -1 means no row is highlighted; previousIndex holds the one before the last updateSelection.
     */
    public int selectedIndex = -1;
    public int previousIndex = -1;

    public BackgroundAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public ColorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        return new ColorItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColorItemHolder holder, int position) {
        holder.imageView.setImageBitmap(loadThumbnail(holder.itemView, items.get(position)));
        if (position == selectedIndex) {
            holder.colorView.setBackgroundResource(R.drawable.selected_color_blue);
        } else {
            // Rows are recycled, so an unselected row must have its frame cleared explicitly.
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, since the row may have moved after binding; taps while it
                // has no position are ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && picker != null) {
                    picker.onCategorySelected(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void refreshItem(int position) {
        // Skips -1 and stale indices, so the first updateSelection does not notify an invalid row.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public void updateSelection(int position) {
        previousIndex = selectedIndex;
        selectedIndex = position;
        refreshItem(previousIndex);
        refreshItem(selectedIndex);
        if (picker != null) {
            picker.onHighlightChanged(previousIndex, selectedIndex);
        }
    }

    /** Decodes a small thumbnail of the asset (about 128 px). */
    public static Bitmap loadThumbnail(View view, String assetPath) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The first pass only reads the size; the stream is then reopened for the real decode.
            InputStream in = view.getContext().getAssets().open(assetPath);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Shorter side divided by 128, at least 1: a 1024 by 768 asset gives 6, which the
            // decoder rounds down to 4; anything under 256 on its shorter side decodes at full
            // size.
            options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 128);
            in = view.getContext().getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // A missing or unreadable asset gives null, and the row then shows no image.
            return null;
        }
    }
}
