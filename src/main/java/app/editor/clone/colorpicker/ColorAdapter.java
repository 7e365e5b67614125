/*
 * Binds a list of ColorItem entries to swatch rows of a RecyclerView and highlights at most one
 * selected row. Each row shows either a filled card coloured from the item's string or an icon for
 * the special values "none" and "pickColor". The icon tint and the selection background come from
 * optional resource fields, where 0 means unset. Clicks are wired per holder in ColorViewHolder,
 * and setSelectedPosition moves the highlight by rebinding the old and new rows.
 */
package app.editor.clone.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import studio.photo.editor.main.app.feature.model.ColorItem;
import beautycam.technology.ltd.sweet.selfie.camera.R;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {

    public List<ColorItem> colors;
    public OnColorSelectedListener listener;
    public Context context;
    /**
     * Drawable resource for the selection overlay; 0 keeps the layout's own background.
     */
    public int backgroundResId = 0;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    /**
     * A colour resource id resolved through ContextCompat.getColor at bind time, not a colour
     * value; 0 applies no filter.
     */
    public int tintColor = 0;

    public ColorAdapter(List<ColorItem> colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ColorViewHolder holder = (ColorViewHolder)viewHolder;
        // "none" and "pickColor" show noneView with their icon; any other value goes to
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
        String color = colors.get(position).color;
        if (color.equals("none") || color.equals("pickColor")) {
            holder.noneView.setImageResource(color.equals("none") ? R.drawable.ic_color_none : R.drawable.ic_color_pick);
            holder.noneView.setVisibility(View.VISIBLE);
            if (tintColor != 0) {
                holder.noneView.setColorFilter(ContextCompat.getColor(context, tintColor), PorterDuff.Mode.MULTIPLY);
            }
            holder.colorCard.setVisibility(View.INVISIBLE);
        } else {
            holder.noneView.setVisibility(View.INVISIBLE);
            holder.colorCard.setVisibility(View.VISIBLE);
            holder.colorCard.setCardBackgroundColor(Color.parseColor(color));
        }

        if(backgroundResId != 0){
            holder.selectView.setBackgroundResource(backgroundResId);
        }

        if (position == selectedPosition) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs it to resolve tintColor; RecyclerView creates a
        // holder before it binds it, so this is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_color_callout, parent, false);
        return new ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public ImageView noneView;
        public View selectView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorCard = itemView.findViewById(R.id.colorItem);
            selectView = itemView.findViewById(R.id.viewSelect);
            noneView = itemView.findViewById(R.id.noneView);

            colorCard.setOnClickListener(new ColorClickListener(this));
            noneView.setOnClickListener(new NoneClickListener(this));
        }

        /**
         * Lets the click listeners, which are built with only the holder, reach the enclosing
         * adapter.
         */
        public ColorAdapter adapter() {
            return ColorAdapter.this;
        }
    }

    public void setSelectedPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        // Rebinding both rows moves the highlight: the old row hides selectView because its
        // position no longer equals selectedPosition.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int position, String colorStr);
    }

}
