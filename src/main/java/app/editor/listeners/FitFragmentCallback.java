package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.FitFragment;
import com.garreza.cam.technology.app.editor.widget.fit.FitAdapter;

/**
 * Adapter callback that only holds the fit fragment and overrides nothing.
 */
public class FitFragmentCallback implements FitAdapter.Callback {

    public final FitFragment mainFragment;

    public FitFragmentCallback(FitFragment fitFragment) {
        mainFragment = fitFragment;
    }

}
