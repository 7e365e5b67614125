/*
 * Binds a list of effect names to rows with a name, a loading icon and a thumbnail slot. A full
 * bind resets the row to loading and hands it to the callback, which fills the thumbnail. A tap
 * records the row as chosen and then tells the callback, and selection changes reach rows through
 * a payload that only toggles the selected state.
 */
package com.garreza.cam.technology.app.editor.feature.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Rows of the effect list: a thumbnail (made by the callback), a loading icon and the name. A tap
 * marks the row and tells the callback.
 */
public class TypeEffectAdapter extends RecyclerView.Adapter<TypeEffectAdapter.ViewHolder> {

    /** Makes each row's thumbnail and handles the chosen row. */
    public interface Callback {
        void onBindThumbnail(ViewHolder holder, int position);

        void onItemSelected(int position);
    }

    /**
     * Payload marker for partial rebinds; contains matches it by identity, as Object does not
     * override equals.
     */
    static final Object SELECTION = new Object();

    public final Context context;
    public final List<String> names;
    public final Callback callback;
    /**
     * Starts at 0, so the first row shows as chosen before any tap.
     */
    public int selectedIndex;

    public TypeEffectAdapter(Context context, List<String> names, Callback callback) {
        this.context = context;
        this.names = names;
        this.callback = callback;
    }

    /** Marks position as chosen, redrawing only the two rows concerned. */
    public void setSelectedIndex(int position) {
        int old = selectedIndex;
        selectedIndex = position;
        // The old row is redrawn as unselected and the new one as selected; when both are the
        // same, that row is simply rebound twice.
        notifyItemChanged(old, SELECTION);
        notifyItemChanged(position, SELECTION);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // A selection-only update leaves the thumbnail and loading state alone; any other payload
        // list, including an empty one, falls through to the full bind.
        if (payloads.contains(SELECTION)) {
            holder.itemView.setSelected(position == selectedIndex);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(names.get(position));
        holder.itemView.setSelected(position == selectedIndex);
        // A recycled row may still show another effect, so it is reset to loading with no image
        // before the callback fills it.
        holder.imvLoading.setVisibility(View.VISIBLE);
        holder.imvEffect.setImageBitmap(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time can be stale after list changes, so the live
                // one is read; NO_POSITION means the row is no longer in the list.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    setSelectedIndex(pos);
                    callback.onItemSelected(pos);
                }
            }
        });
        // Called last so the callback sees the row already reset and can replace the loading
        // state.
        callback.onBindThumbnail(holder, position);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * Exposes the row's views as public fields so the callback can fill them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imvEffect;
        public ImageView imvLoading;
        public ImageGLSurfaceView imageGL;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            imvEffect = itemView.findViewById(R.id.imvEffect);
            imvLoading = itemView.findViewById(R.id.imvLoading);
            imageGL = itemView.findViewById(R.id.imageGL);
            tvName = itemView.findViewById(R.id.tvEffectName);
        }
    }
}
