/*
 * Keeps a cell's icon and label in step with its selected state. After inflation, findChildren
 * takes the first ImageView and the first TextView among the direct children. Each of the four
 * setters and setSelected then calls refresh, which picks the selected or normal drawable and
 * colour from the fields. A value of 0 counts as unset, so it leaves the current icon or colour as
 * it is.
 */
package com.garreza.cam.technology.app.editor.feature.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A menu cell: an icon above a label. Selected, it shows its "select" icon and label colour;
 * otherwise its normal ones. The icon and label are the first ImageView and TextView inside it.
 */
public class MenuConstrainLayout extends ConstraintLayout {

    public ImageView imageView;
    public TextView textView;
    public int colorText;
    public int colorTextSelect;
    public int resDrawableImv;
    public int resDrawableSelect;

    public MenuConstrainLayout(Context context) {
        super(context);
    }

    public MenuConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /**
     * Only direct children are scanned, and the null checks make the first match of each kind win.
     * Because of the else-if, a child is taken as the icon or as the label, never as both.
     */
    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (imageView == null && child instanceof ImageView) {
                imageView = (ImageView) child;
            } else if (textView == null && child instanceof TextView) {
                textView = (TextView) child;
            }
        }
    }

    /**
     * The lookup runs here too, so refresh works when a setter runs before onFinishInflate, as on
     * a cell built in code. It still returns null if there is no such child.
     */
    public ImageView getImageView() {
        if (imageView == null) {
            findChildren();
        }
        return imageView;
    }

    public TextView getTextView() {
        if (textView == null) {
            findChildren();
        }
        return textView;
    }

    public void setColorText(int color) {
        this.colorText = color;
        refresh();
    }

    public void setColorTextSelect(int color) {
        this.colorTextSelect = color;
        refresh();
    }

    public void setResDrawableImv(int resId) {
        this.resDrawableImv = resId;
        refresh();
    }

    public void setResDrawableSelect(int resId) {
        this.resDrawableSelect = resId;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first so that isSelected() inside refresh already reports the new
        // state.
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        boolean selected = isSelected();
        int res = selected ? resDrawableSelect : resDrawableImv;
        // A resource id of 0 means none was set. In that case the current image stays, so a cell
        // with only resDrawableImv keeps that icon when it is selected.
        if (getImageView() != null && res != 0) {
            imageView.setImageResource(res);
        }
        int color = selected ? colorTextSelect : colorText;
        // Colour 0 (transparent black) is treated as unset, so a fully transparent label colour
        // can't be applied through these fields.
        if (getTextView() != null && color != 0) {
            textView.setTextColor(color);
        }
    }
}
