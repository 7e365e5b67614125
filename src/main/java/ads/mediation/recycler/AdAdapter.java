package ads.mediation.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base with empty default implementations
 * @param <VH> The type of ViewHolder used by the adapter
 */
public class AdAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * With getItemCount at 0, RecyclerView never asks for a holder, so the null returned here is
     * never used unless a subclass overrides the count.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void clear() {

    }
}
