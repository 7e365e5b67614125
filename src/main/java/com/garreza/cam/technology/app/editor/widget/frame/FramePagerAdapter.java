/*
 * Builds one page for each list in pages, each page a four-column grid of that list's frames, and
 * reports taps on a frame to callback. instantiateItem creates a new RecyclerView with its own
 * FrameGridAdapter, adds it to the container and returns that view as the page key, which
 * isViewFromObject compares by identity and destroyItem removes. Grid cells show thumbnails that
 * thumbnail decodes from assets each time a cell is bound.
 */
package com.garreza.cam.technology.app.editor.widget.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.editor.model.FrameItem;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import stretch.view.FrameSelectCallback;

/**
 * One page per frame category, each a grid of the category's frames. A tap on a frame goes to
 * callback with the frame and its position in the page.
 */
public class FramePagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<List<FrameItem>> pages;
    public final FrameSelectCallback callback;

    public FramePagerAdapter(Context context, List<List<FrameItem>> pages, FrameSelectCallback callback) {
        this.context = context;
        this.pages = pages;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are not reused: each call builds a new grid and adapter, and destroyItem simply
        // detaches the view.
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new FrameGridAdapter(pages.get(position)));
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Not static, so it can reach the outer context, callback and thumbnail.
     */
    public class FrameGridAdapter extends RecyclerView.Adapter<FrameGridAdapter.FrameHolder> {
        public final List<FrameItem> frames;

        public FrameGridAdapter(List<FrameItem> frames) {
            this.frames = frames;
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(final FrameHolder holder, int position) {
            // A null thumbnail, from an asset that failed to open or decode, leaves the cell with
            // no image.
            holder.image.setImageBitmap(thumbnail(frames.get(position).assetPath));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the frame's index within this page's list, not
                    // across all pages; NO_POSITION is skipped because the row is then being
                    // removed.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        callback.onFrameSelected(frames.get(pos), pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        public class FrameHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public FrameHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imvFrame);
            }
        }
    }

    /**
     * Decodes an asset at reduced size for a grid cell, returning null if the asset cannot be
     * opened or read.
     */
    public Bitmap thumbnail(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Subsampling by 4 keeps every fourth pixel in each direction, so a 1200 x 1600 frame
            // decodes to 300 x 400, a sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
