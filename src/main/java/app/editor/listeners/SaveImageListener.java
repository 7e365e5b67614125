/*
 * Apply handler for the draw-image fragment. With storage permission it takes the drawing view's
 * result bitmap, adds it to the EditActivity history and pops one back stack entry to close the
 * fragment. Without permission it only shows a toast, and the fragment stays open.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class SaveImageListener
        implements View.OnClickListener {

    public final DrawImageFragment fragment;

    public SaveImageListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        DrawImageFragment fragment = this.fragment;

        if (AppUtils.hasStoragePermission(fragment.getActivity()) == true) {

            // The host activity must be an EditActivity, because the cast below needs it to add
            // the result to the history.
            Bitmap result = fragment.drawView.getResultBitmap();

            ((EditActivity) fragment.getActivity()).addBitmapToHistory(result);

            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            fm.popBackStack();

        } else {
            Toast.makeText(fragment.getActivity(),
                    "Don't save image!!!",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
