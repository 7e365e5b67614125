/*
 * Keeps the frame fragment's page indicator in step with its ViewPager. Each newly selected page
 * index is passed to the indicator, and scroll progress and scroll state changes are ignored.
 */
package app.editor.listeners;

import androidx.viewpager.widget.ViewPager;

import com.garreza.cam.technology.app.editor.fragment.FrameFragment;

public class FramePageListener implements ViewPager.OnPageChangeListener {
    public final FrameFragment frameFragment;

    public FramePageListener(FrameFragment fragment) {
        this.frameFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        frameFragment.pageIndicator.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
