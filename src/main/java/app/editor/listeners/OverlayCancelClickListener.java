/*
 * Any click calls cancelOverlay on the overlay list fragment; the clicked view is never inspected.
 */
package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.OverlayListFragment;

public final class OverlayCancelClickListener implements View.OnClickListener {
    public final OverlayListFragment fragment;

    public OverlayCancelClickListener(OverlayListFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onClick(View view) {
        fragment.cancelOverlay();
    }
}
