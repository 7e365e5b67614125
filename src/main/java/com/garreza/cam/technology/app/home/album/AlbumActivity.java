/*
 * Lists the PNG files of the save folder in a three-column grid and opens the share screen on a
 * tap. onCreate sets up the grid and its adapter once. onResume rebuilds the shared images list
 * each time the screen comes back, so photos saved in the meantime appear. The adapter reads that
 * same list, sized by getItemCount and indexed by position, and each cell decodes its file at a
 * reduced size.
 */
package com.garreza.cam.technology.app.home.album;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.home.share.ShareActivity;
import com.garreza.cam.technology.app.utils.StorageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of the photos the editor saved (the PNGs of the save folder), newest first. A tap opens
 * the share screen for that photo.
 */
public class AlbumActivity extends AppCompatActivity {

    /**
     * Backing list of the adapter; only loadImages changes it, and notifyDataSetChanged must
     * follow each change.
     */
    public List<File> images = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        recyclerView = findViewById(R.id.rcvAlbum);
        emptyView = findViewById(R.id.txtAlbumEmpty);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new AlbumAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadImages();
    }

    public void loadImages() {
        images.clear();
        File dir = new File(StorageConfig.rootPath + "/" + getString(R.string.save_folder));
        // The filter matches the extension in any case. listFiles gives null when the folder is
        // missing or unreadable, which leaves the list empty and shows the empty text.
        File[] files = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".png"));
        if (files != null) {
            // Descending by lastModified, so the newest photo is cell 0.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            images.addAll(Arrays.asList(files));
        }
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void openImage(File file) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra(ShareActivity.KEY_CHOOSE, file.getAbsolutePath());
        startActivity(intent);
    }

    public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            File file = images.get(position);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size is the longer side over 300, at least 1: a 1200x900 photo gives 4
            // and decodes as 300x225. If the bounds pass fails, outWidth is -1 and the size falls
            // back to 1.
            options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 300);
            holder.image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), options));
            // The listener captures this bind's file, so a recycled cell opens the photo it now
            // shows.
            holder.itemView.setOnClickListener(v -> openImage(file));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView image;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imgAlbumItem);
            }
        }
    }
}
