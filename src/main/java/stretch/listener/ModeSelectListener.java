/*
 * Maps a tool menu position to an editing mode on the StretchActivity. It sets touchMode, chooses
 * which of restoreLayout and deformLayout is visible and, for the deform entries, which DeformMode
 * applies. Positions outside 0 to 4 match no case and leave everything as it was.
 */
package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

import com.garreza.cam.technology.app.editor.adapter.ToolMenuAdapter.ItemClickListener;

/**
 * mode select listener
 *
 */
public class ModeSelectListener implements ItemClickListener {
    public final StretchActivity activity;

    public ModeSelectListener(StretchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // Positions 0, 1 and 2 share touchMode 4 and the deform panel, and differ only in
                // the DeformMode they select.
                activity.touchMode = 4;
                this.activity.restoreLayout.setVisibility(View.INVISIBLE);
                this.activity.deformLayout.setVisibility(View.VISIBLE);
                this.activity.deformMode = StretchActivity.DeformMode.Forward;
                break;
            case 1:
                activity.touchMode = 4;
                this.activity.restoreLayout.setVisibility(View.INVISIBLE);
                this.activity.deformLayout.setVisibility(View.VISIBLE);
                this.activity.deformMode = StretchActivity.DeformMode.Bloat;
                break;
            case 2:
                activity.touchMode = 4;
                this.activity.restoreLayout.setVisibility(View.INVISIBLE);
                this.activity.deformLayout.setVisibility(View.VISIBLE);
                this.activity.deformMode = StretchActivity.DeformMode.Wrinkle;
                break;
            case 3:
                // deformMode keeps its last value here.
                activity.touchMode = 1;
                this.activity.deformLayout.setVisibility(View.INVISIBLE);
                this.activity.restoreLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                activity.touchMode = 3;
                // Clearing intensityEnabled makes IntensitySeekListener ignore later progress
                // changes. RestoreMeshTask then hides the mesh and restores the deformation on the
                // surface view's queue.
                activity.intensityEnabled = false;
                activity.surfaceView.postHandleTask(true, new RestoreMeshTask(activity));
                this.activity.restoreLayout.setVisibility(View.INVISIBLE);
                this.activity.deformLayout.setVisibility(View.INVISIBLE);
        }

    }
}
