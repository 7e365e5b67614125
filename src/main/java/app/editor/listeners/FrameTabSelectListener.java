package app.editor.listeners;

import app.editor.adapter.frame.FrameTabListener;
import com.garreza.cam.technology.app.editor.fragment.FrameFragment;

/**
 * After a tab is chosen, shows its page in the ViewPager, sets its one page change
 * listener, and marks the tab as selected in the tab adapter.
 */
public final class FrameTabSelectListener implements FrameTabListener {
    public final FrameFragment fragment;

    public FrameTabSelectListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int index) {
        // The page is switched before the tab highlight moves. The index must be valid both as a
        // pager page and as a tab position.
        FrameFragment self = this.fragment;
        self.framePager.setCurrentItem(index);
        self.framePager.setOnPageChangeListener(new FramePageListener(self));
        self.tabAdapter.setSelectedPosition(index);
    }
}
