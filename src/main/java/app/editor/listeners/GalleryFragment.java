/*
 * Builds a sticker picker from the app's assets. onViewCreated turns each folder name listed under
 * the sticker folder into a Category, points a StickerAdapter at the first category's path, and
 * wires the grid, the category spinner and the arrow icon to the listener classes of this package.
 * The adapter lists the category folder again on every count or item request and decodes
 * thumbnails synchronously as cells are drawn. pickSticker decodes the chosen asset once more and
 * passes it to listener, which must be assigned from outside.
 */
package app.editor.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

/**
 * The sticker library panel: a category spinner over a grid of the stickers of that category.
 * Stickers are the images in assets/sticker/&lt;category&gt;/. A tapped sticker goes to listener.
 */
public class GalleryFragment extends Fragment {
    public static final String STICKER_FOLDER = "sticker";

    /** One sticker category: its name and its asset folder. */
    public static class Category {
        public String name;
        public String path;

        public Category(String name, String path) {
            this.name = name;
            this.path = path;
        }

        /**
         * The spinner's ArrayAdapter shows each category by this text, so the folder name is what
         * the user sees.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /** The grid of the current category's sticker thumbnails. */
    public static class StickerAdapter extends BaseAdapter {
        public Context context;
        public String currentCategory;

        public StickerAdapter(Context context, String currentCategory) {
            this.context = context;
            this.currentCategory = currentCategory;
        }

        /**
         * Lists the category folder afresh on each call; a null category, a null listing or an
         * IOException all give an empty array, so the grid shows no cells.
         */
        public String[] names() {
            if (currentCategory == null) {
                return new String[0];
            }
            try {
                String[] list = context.getAssets().list(currentCategory);
                return list == null ? new String[0] : list;
            } catch (IOException e) {
                return new String[0];
            }
        }

        @Override
        public int getCount() {
            return names().length;
        }

        @Override
        public Object getItem(int position) {
            // Builds the asset path, for example "sticker/hearts" plus "/" plus "a.png" gives
            // "sticker/hearts/a.png".
            return currentCategory + "/" + names()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Bitmap loadBitmap(int position) {
            // Decodes the whole asset on the calling thread; an IOException gives null, and so
            // does a stream BitmapFactory cannot decode.
            try (InputStream in = context.getAssets().open((String) getItem(position))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid passes back an ImageView, otherwise creates
            // one.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            // Cells are 72dp square, for example 216px at density 3.0.
            int size = (int) (context.getResources().getDisplayMetrics().density * 72);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(loadBitmap(position));
            return imageView;
        }
    }

    public GridView gridView;
    public Spinner spinner;
    public View contentPanel;
    public ImageView arrowIcon;
    public StickerAdapter adapter;
    /**
     * Cleared at the start of onViewCreated, so recreating the view does not add the same
     * categories twice.
     */
    public List<Category> items = new ArrayList<>();
    public boolean pendingReload;
    public int selectedPosition;
    public StickerFragment.OnStickerListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.gridView);
        spinner = view.findViewById(R.id.spCategory);
        contentPanel = view.findViewById(R.id.contentPanel);
        arrowIcon = view.findViewById(R.id.arrowIcon);
        items.clear();
        try {
            // A null result or an IOException leaves items empty.
            String[] folders = common.utils.app.AppUtils.listAssetFolder(getContext(), STICKER_FOLDER);
            if (folders != null) {
                for (String folder : folders) {
                    items.add(new Category(folder, STICKER_FOLDER + "/" + folder));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no categories the adapter gets a null category and reports zero cells.
        adapter = new StickerAdapter(getContext(), items.isEmpty() ? null : items.get(0).path);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new StickerItemClickListener(this));
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items));
        spinner.setOnItemSelectedListener(new PanelItemSelectListener(this));
        arrowIcon.setOnClickListener(new GalleryPanelToggleListener(this));
    }

    /** Hands the sticker at the grid position to the listener. */
    public void pickSticker(int position) {
        // Nothing happens when decoding fails or no listener has been assigned.
        Bitmap bitmap = adapter.loadBitmap(position);
        if (bitmap != null && listener != null) {
            listener.onStickerSelected(bitmap);
        }
    }

    public void refresh() {
        // Before onViewCreated the adapter is null, so a refresh then does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void closeFragment() {
        // getParentFragmentManager throws when the fragment is not attached, so removal is skipped
        // in that case.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
