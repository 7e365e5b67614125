/*
 * Shows a horizontal bar of four equal-width text items, the two tabs first and then the two
 * modes, built in the constructor. A click on an item stores its index in tab or mode, updates the
 * selected state of all items through refresh, and then tells the matching listener if one is set.
 * The two groups are independent, so one tab and one mode are selected at any time. The starting
 * state is shown without calling a listener.
 */
package app.editor.components.eraser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * The mask screen's bar: two tabs (the original photo, the effect) and two modes (erase the effect
 * where the mask is drawn, or show it only there). The chosen item of each group is selected.
 */
public class MaskMenuView extends LinearLayout {
    public OnTabChangeListener tabListener;
    public OnModeChangeListener modeListener;
    public TextView[] tabs = new TextView[2];
    public TextView[] modes = new TextView[2];
    /**
     * Tab index 1 and mode index 0 are the starting selection; the constructor only marks them
     * selected, so a listener set later gets no first callback.
     */
    public int tab = 1;
    public int mode = 0;

    public MaskMenuView(Context context) {
        this(context, null);
    }

    public MaskMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] tabNames = {R.string.mask_tab_original, R.string.mask_tab_effect};
        int[] modeNames = {R.string.mask_mode_erase, R.string.mask_mode_paint};
        // Tabs are added before modes, so from the start edge the row reads tab 0, tab 1, mode 0,
        // mode 1.
        for (int i = 0; i < 2; i++) {
            final int index = i;
            tabs[i] = item(context, tabNames[i]);
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        for (int i = 0; i < 2; i++) {
            final int index = i;
            modes[i] = item(context, modeNames[i]);
            modes[i].setOnClickListener(v -> selectMode(index));
        }
        refresh();
    }

    private TextView item(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // A colour state list, so the text colour can follow the selected flag that refresh sets.
        view.setTextColor(getResources().getColorStateList(R.color.mask_menu_text));
        // Width 0 with weight 1 splits the bar's width equally among the four items.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return view;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        tabListener = listener;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        modeListener = listener;
    }

    /**
     * The listener fires even when index equals the current tab; an index other than 0 or 1 leaves
     * no tab selected but is still passed on.
     */
    public void selectTab(int index) {
        tab = index;
        refresh();
        if (tabListener != null) {
            tabListener.onTabChanged(index);
        }
    }

    public void selectMode(int index) {
        mode = index;
        refresh();
        if (modeListener != null) {
            modeListener.onModeChanged(index);
        }
    }

    /**
     * Selection is recomputed for both groups from the two indices, so exactly one item per group
     * stays selected while the indices are 0 or 1.
     */
    private void refresh() {
        for (int i = 0; i < 2; i++) {
            tabs[i].setSelected(i == tab);
            modes[i].setSelected(i == mode);
        }
    }

    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    public interface OnTabChangeListener {
        void onTabChanged(int tab);
    }
}
