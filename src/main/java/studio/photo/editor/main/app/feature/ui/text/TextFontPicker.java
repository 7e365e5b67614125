/*
 * Rows are named by font file name, and each typeface loads from "font_text/" plus that name
 * through one static cache shared by every adapter. onBindViewHolder highlights the row at
 * selectedPosition. A click only reports its position to listener; the adapter never changes
 * selectedPosition itself. itemSize, when positive, fixes the row height.
 */
package studio.photo.editor.main.app.feature.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * List of the fonts in assets/font_text: each row shows a sample in its font; the selected row is
 * highlighted. A tap reports the row to {@link #listener}, which moves the selection.
 */
public class TextFontPicker extends RecyclerView.Adapter<TextFontPicker.FontItemHolder> {

    /**
     * Keyed by the full asset path and shared across the process. Entries are never removed, and
     * failed loads are not stored, so a failure is retried on the next request.
     */
    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<>();

    /**
     * Indexed directly by adapter position.
     */
    public final String[] fontNames;
    public final Context context;
    public final int itemSize;
    public FontListener listener;
    /**
     * Read by onBindViewHolder; changed only from outside this class.
     */
    public int selectedPosition = 0;
    public int previousPosition = -1;

    public TextFontPicker(String[] fontNames, Context context, int itemSize) {
        // A null list is treated as empty, so getItemCount returns 0.
        this.fontNames = fontNames == null ? new String[0] : fontNames;
        this.context = context;
        this.itemSize = itemSize;
    }

    /** The typeface of an asset file, loaded once; null when it cannot be loaded. */
    public static Typeface loadTypeface(Context context, String assetPath) {
        // Holding the map's lock while loading means two threads asking for the same path create
        // only one Typeface.
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(assetPath);
            // On a cache miss with a null context, nothing is loaded and null is returned.
            if (typeface == null && context != null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    TYPEFACES.put(assetPath, typeface);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return typeface;
        }
    }

    /** The typeface of an asset already loaded by {@link #loadTypeface}, or null. */
    public static Typeface cachedTypeface(String assetPath) {
        // Never loads anything; it only reads the cache.
        synchronized (TYPEFACES) {
            return TYPEFACES.get(assetPath);
        }
    }

    /** The typeface of the font named {@code fontName} in assets/font_text. */
    public Typeface getTypeface(String fontName) {
        return loadTypeface(context, "font_text/" + fontName);
    }

    @NonNull
    @Override
    public FontItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_font, parent, false);
        // With itemSize 0 or less, the layout's own height is kept.
        if (itemSize > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = itemSize;
            view.setLayoutParams(params);
        }
        return new FontItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontItemHolder holder, int position) {
        // Runs on every bind. The cache means the font file is read only once.
        holder.sample.setTypeface(getTypeface(fontNames[position]));
        if (position == selectedPosition) {
            holder.highlightView.setBackgroundResource(R.drawable.selected_color_blue);
        } else {
            holder.highlightView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    public class FontItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View highlightView;
        public final TextView sample;

        public FontItemHolder(View itemView) {
            super(itemView);
            highlightView = itemView.findViewById(R.id.fontItemOver);
            sample = itemView.findViewById(R.id.tvFontSample);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Clicks while the adapter position is unknown, or with no listener set, are dropped.
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onFontSelected(position);
            }
        }
    }

    /**
     * onFontSelected is called on every row click. onSelectionChanged is never called from inside
     * this class.
     */
    public interface FontListener {
        void onFontSelected(int position);

        void onSelectionChanged(int previousPosition, int selectedPosition);
    }
}
