package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.Overlay2Fragment;

public final class OverlayCancelClickListener implements View.OnClickListener {
    public final Overlay2Fragment fragment;

    public OverlayCancelClickListener(Overlay2Fragment frag) {
        fragment = frag;
    }

    @Override
    public final void onClick(View view) {
        // Any click on the bound view closes the overlay fragment.
        fragment.cancelOverlay();
    }
}
