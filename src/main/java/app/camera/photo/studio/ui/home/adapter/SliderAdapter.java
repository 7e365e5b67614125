/*
 * Serves the home slider's pages straight from listFragment, which starts empty and is filled by
 * callers. The page count and each page come from that list. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package app.camera.photo.studio.ui.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the home slider.
 */
public class SliderAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> listFragment = new ArrayList<>();

    public SliderAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
