/*
 * Fragment that shows one rounded image from the image_fragment layout, using the drawable id in
 * imv, a click handler when clickListener is set, and, when the isCorner argument is true, square
 * top corners with bottom corners of radius 70.
 */
package app.editor.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class ImageFragment extends Fragment {
    /**
     * Drawable resource id for the image; 0 keeps whatever image the layout already sets.
     */
    public int imv;
    /**
     * Only checked for null when the view is created; setting it later adds no click handler to a
     * view that already exists.
     */
    public ImageClickCallback clickListener;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.image_fragment, viewGroup, false);
        RoundedImageView roundedImageView = view.findViewById(R.id.imv);
        if (imv != 0) {
            roundedImageView.setImageResource(imv);
        }
        if (clickListener != null) {
            roundedImageView.setOnClickListener(new HomeTabClickListener(this));
        }
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("isCorner", false)) {
            roundedImageView.setCornerRadius(0.0f, 0.0f, 70.0f, 70.0f);
        }
        return view;
    }
    public interface ImageClickCallback{

    }
}
