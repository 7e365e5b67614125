/*
 * Sets only the left and right offsets; top and bottom are left alone. Views with no adapter
 * position get no offset.
 */
package studio.photo.editor.main.app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the items of a horizontal list; with includeEdge also before the first and
 * after the last item.
 */
public class EdgeItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final boolean includeEdge;

    public EdgeItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (includeEdge) {
            // Example: spacing 20 gives the first item 20 left and 10 right, and middle items 10
            // on each side, so every gap is 20. A single item gets 20 on both sides.
            outRect.left = position == 0 ? spacing : spacing / 2;
            outRect.right = position == count - 1 ? spacing : spacing / 2;
        } else {
            // An odd spacing loses a pixel: 15 gives 7 per side, so the gap between items is 14.
            outRect.left = position == 0 ? 0 : spacing / 2;
            outRect.right = position == count - 1 ? 0 : spacing / 2;
        }
    }
}
