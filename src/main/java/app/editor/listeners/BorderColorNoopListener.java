package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.BorderFragment;

/**
 * Ignores the fragment passed in and every value it receives.
 */
public class BorderColorNoopListener implements f.f.a.e_2 {
    public BorderColorNoopListener(BorderFragment borderFragment) {
    }

    @Override
    public void a(int i) {
    }
}
