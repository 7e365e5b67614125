/*
 * Saves the perspective tool's result. When AppUtils.canCommit allows it for the activity, the
 * view's bitmap is added to the edit history and the back stack is popped to close the tool;
 * otherwise a short toast appears and the tool stays open.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.Toast;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.fragment.PerspectiveFragment;

public final class SavePerspectiveListener implements View.OnClickListener {
    public final PerspectiveFragment fragment;

    public SavePerspectiveListener(PerspectiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PerspectiveFragment perspectiveFragment = this.fragment;
        // The host activity must be an EditActivity, since the history call casts to it.
        if (AppUtils.canCommit(perspectiveFragment.getActivity())) {
            ((EditActivity) perspectiveFragment.getActivity()).addBitmapToHistory(perspectiveFragment.perspectiveView.getBitmap());
            perspectiveFragment.getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        Toast.makeText(perspectiveFragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
    }
}
