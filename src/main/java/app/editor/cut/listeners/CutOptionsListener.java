/*
 * Connects the eraser options panel to the cut activity. Size and hardness changes set the cut
 * view's stroke width and blur radius and show the value on the brush display. The eraser and
 * redraw choices switch the cut view's restore mode, and done or cancel removes the brush preview.
 * Clearing the selection rebuilds the edit container with either the cut view or a new mask view
 * made from the cut view's cropped bitmap and the cut path.
 */
package app.editor.cut.listeners;

import android.widget.ImageView;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

import app.editor.lasso.MaskPathView;
import app.editor.listeners.EraserOptionsFragment;

public class CutOptionsListener implements EraserOptionsFragment.EraserCallback {
    public final CutActivity activity;

    public CutOptionsListener(CutActivity activity) {
        this.activity = activity;
    }

    // The size bar sets the stroke width and the hardness bar the softness (blur radius).
    @Override
    public void onSizeChanged(int value) {
        // A set skip flag swallows exactly one size change and is then cleared, so the next change
        // applies.
        if (!activity.skipStrokeWidthChange) {
            activity.cutView.setStrokeWidth(value);
            CutActivity.showBrushValue(activity, 0, value);
        } else {
            activity.skipStrokeWidthChange = false;
        }
    }

    @Override
    public void onHardnessChanged(int value) {

        // Two flags each swallow one hardness change in turn, skipBlurChange first. With both set,
        // the third change is the first one applied.
        if (!activity.skipBlurChange) {
            if (!activity.skipBlurChangeSecond) {
                activity.cutView.setBlurRadius(value);
                CutActivity.showBrushValue(activity, 1, value);
            } else {
                activity.skipBlurChangeSecond = false;
            }
        } else {
            activity.skipBlurChange = false;
        }
    }

    @Override
    public void onEraserSelected() {
        activity.cutView.setRestore(false);
    }

    @Override
    public void onRedrawSelected() {
        activity.cutView.setRestore(true);
    }

    @Override
    public void onDone() {
        ImageView imageView = activity.brushPreview;
        activity.editContainer.removeView(imageView);
    }

    @Override
    public void onCancel() {
        ImageView imageView = activity.brushPreview;
        activity.editContainer.removeView(imageView);
    }

    @Override
    public void onSelectionCleared(boolean z) {
        // True puts the cut view back. False switches to a translatable mask view over the cropped
        // bitmap, stored in the activity for saving.
        if (z) {
            activity.editContainer.removeAllViews();
            activity.addEditView(activity.cutView);
        } else {
            activity.editContainer.removeAllViews();
            activity.cropBitmap = activity.cutView.getCropBitmap();
            activity.maskPathView = new MaskPathView(activity,
                    activity.cropBitmap, activity);
            activity.maskPathView.setPath(activity.cutPath);
            activity.maskPathView.setTranslate(true);
            activity.addEditView(activity.maskPathView);
        }
    }
}
