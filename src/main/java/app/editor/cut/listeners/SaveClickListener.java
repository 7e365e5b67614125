package app.editor.cut.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

public class SaveClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public SaveClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While the brush view is shown (no mask view on screen, or no mask path), the brush
        // result is cut by cutPath; in zoom/feather mode cropBitmap (which holds the feathered
        // mask) is cut by the mask path. isSaved is set as soon as the save task is queued, not
        // when it finishes.
        if (activity.maskPathView == null || activity.maskPathView.getParent() == null
                || activity.maskPathView.getPath() == null) {
            Bitmap bmp = CutActivity.cutOutBitmap(activity, activity.cutView.getCropBitmap(),
                    activity.cutPath);
            new SaveBitmapTask(activity).execute(bmp);
        } else {
            Bitmap bmp = CutActivity.cutOutBitmap(activity, activity.cropBitmap,
                    activity.maskPathView.getPath());
            new SaveBitmapTask(activity).execute(bmp);
        }
        activity.isSaved = true;
    }
}
