package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.FitFragment;
import com.garreza.cam.technology.app.editor.widget.fit.FitAdapter;

/**
 * Adapter callback that hands the chosen background to the fit fragment.
 */
public class FitFragmentCallback implements FitAdapter.Callback {

    public final FitFragment mainFragment;

    public FitFragmentCallback(FitFragment fitFragment) {
        mainFragment = fitFragment;
    }

    @Override
    public void onItemSelected(int position) {
        mainFragment.setBackground(position);
    }

}
