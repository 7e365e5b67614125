/*
 * Applies the fragment's effect to a bitmap and commits the result to the editing activity,
 * choosing the target by the fragment's saveType. The value 16 replaces a photo sticker's bitmap
 * and 32 replaces a sticker's bitmap. Any other value adds the result to the edit history and
 * closes the fragment by popping the back stack. Each path first checks that the activity can
 * still commit.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

import common.utils.app.AppUtils;

public final class EffectSaveRunnable implements Runnable {

    public final EffectFragment fragment;
    public final Bitmap bitmap;

    @Override
    public final void run() {
        // The effect is applied before any commit check, so the work is done even when the result
        // is later dropped.
        Bitmap result = this.fragment.applyEffect(this.bitmap);
        int saveType = this.fragment.saveType;
        if (saveType == 16) {
            // If AppUtils.canCommit returns false in any branch, only a toast is shown and the result is
            // dropped.
            if (AppUtils.canCommit(fragment.getActivity())) {
                ((EditActivity) this.fragment.getActivity()).replacePhotoStickerBitmap(result, fragment);
            } else {
                Toast.makeText(fragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }

        } else if (saveType == 32) {
            if (AppUtils.canCommit(fragment.getActivity())) {
                ((EditActivity) this.fragment.getActivity()).replaceStickerBitmap(result, fragment);
            } else {
                Toast.makeText(fragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (AppUtils.canCommit(fragment.getActivity())) {
                ((EditActivity) this.fragment.getActivity()).addBitmapToHistory(result);
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(fragment.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public EffectSaveRunnable(EffectFragment fragment, Bitmap bmp) {
        super();
        this.fragment = fragment;
        this.bitmap = bmp;
    }

}
