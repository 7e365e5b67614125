/*
 * Sets any ImageView added to the watched ViewGroup to CENTER_CROP and requests a new layout.
 * Removals are ignored, and the constructor keeps nothing of its fragment argument.
 */
package app.ads.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageScaleListener implements ViewGroup.OnHierarchyChangeListener {

    public ImageScaleListener(AdsFragment adsFragment) {
    }

    @Override
    public void onChildViewAdded(View view, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.requestLayout();
        }

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
