package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;

import app.editor.clone.colorpicker.CalloutView;
import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

/**
 * Sets the callout's canvas matrix: a bitmap the size of its text view is fitted
 * into a third of the fragment area less 110dp of height and centered there.
 */
public final class CalloutCanvasMatrixRunnable implements Runnable {
    public final CalloutDetailsFragment fragment;
    public final CalloutView calloutView;

    public CalloutCanvasMatrixRunnable(CalloutDetailsFragment fragment, CalloutView calloutView) {
        this.fragment = fragment;
        this.calloutView = calloutView;
    }

    @Override
    public final void run() {
        CalloutDetailsFragment self = this.fragment;
        CalloutView view = this.calloutView;
        Bitmap bitmap = Bitmap.createBitmap(
                view.getAutoResizeTextView().getWidth(),
                view.getAutoResizeTextView().getHeight(),
                Bitmap.Config.ARGB_8888);
        // Example: viewWidth 1080, viewHeight 1920 and density 3 give 330 px, so
        // the bounds are 360 by (1590 / 3) = 530. The int cast applies before the division.
        Matrix matrix = AppUtils.createFitMatrix(
                bitmap,
                self.viewWidth / 3,
                (int) (self.viewHeight - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        110.0F,
                        self.getContext().getResources().getDisplayMetrics())) / 3);
        // The fit box (a third of the area) is moved to the middle of the area. On the screen
        // above: x = (1080 - 360) / 2 = 360 and y = (1590 - 530) / 2 = 530.
        float areaHeight = self.viewHeight - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                110.0F,
                self.getContext().getResources().getDisplayMetrics());
        matrix.postTranslate(
                (self.viewWidth - self.viewWidth / 3) / 2,
                (int) ((areaHeight - (int) areaHeight / 3) / 2.0F));
        view.setCanvasMatrix(matrix);
    }
}
