/*
 * The constructor decodes all thumbnails up front, so getItemCount is just the number decoded.
 * Positions double as type numbers: row i shows the first file found in assets/brush/i.
 * selectedPosition and previousPosition both start at 0, so the first row is marked until
 * setSelectedPosition is called.
 */
package app.editor.views.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.editor.common.listener.OnBrushSelectListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * The list of brush types: one thumbnail (the first tip of assets/brush/&lt;n&gt;/) per type, the
 * selected one marked. A tap goes to listener with the type number.
 */
public class BrushListAdapter extends RecyclerView.Adapter<BrushListAdapter.BrushHolder> {
    public Context context;
    public List<Bitmap> thumbnails = new ArrayList<>();
    public OnBrushSelectListener listener;
    public int selectedPosition;
    public int previousPosition;

    public BrushListAdapter(Context context) {
        this.context = context;
        try {
            // Only the number of entries is used; folders are then opened by index, brush/0,
            // brush/1 and so on, not by the returned names.
            String[] types = common.utils.app.AppUtils.listAssetFolder(context, "brush");
            int count = types == null ? 0 : types.length;
            for (int i = 0; i < count; i++) {
                String[] tips = context.getAssets().list("brush/" + i);
                Bitmap thumb = null;
                if (tips != null && tips.length > 0) {
                    try (InputStream in = context.getAssets().open("brush/" + i + "/" + tips[0])) {
                        thumb = BitmapFactory.decodeStream(in);
                    }
                }
                // A null is added for an empty folder so later positions still match their type
                // numbers.
                thumbnails.add(thumb);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Old and new rows are both repainted so the marker moves; picking the same row again just
     * repaints it twice.
     */
    public void setSelectedPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public BrushHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrushHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brush, parent, false));
    }

    @Override
    public void onBindViewHolder(BrushHolder holder, int position) {
        holder.image.setImageBitmap(thumbnails.get(position));
        holder.select.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new BrushItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public static class BrushHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View select;

        public BrushHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imvItem);
            select = itemView.findViewById(R.id.viewSelect);
        }
    }
}
