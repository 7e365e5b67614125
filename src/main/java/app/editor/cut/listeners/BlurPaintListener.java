/*
 * Applies a value from the blur panel to the mask view. It commits the current path, builds a new
 * stroke paint with a blurred mask filter, draws the path onto the mask canvas with that paint,
 * and asks the view to redraw.
 */
package app.editor.cut.listeners;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

import app.editor.listeners.BlurOptionsPanel;

public class BlurPaintListener implements BlurOptionsPanel.BlurChangeListener {
    public final CutActivity activity;

    public BlurPaintListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlurApplied(int value) {
        activity.maskPathView.commitPath();
        activity.maskPathView.strokePaint = new Paint();
        activity.maskPathView.strokePaint.setAlpha(0);
        activity.maskPathView.strokePaint.setStyle(Paint.Style.STROKE);
        activity.maskPathView.strokePaint.setStrokeWidth(activity.maskPathView.strokeWidth);
        activity.maskPathView.strokePaint
                .setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.DST_IN));

        // Values below 20 use a fixed radius of 10. Higher values use half the value with integer
        // division, so 50 gives 25 and 51 also gives 25.
        if (value < 20) {
            activity.maskPathView.strokePaint.setMaskFilter(new BlurMaskFilter(10,
                    BlurMaskFilter.Blur.NORMAL));
        } else {
            activity.maskPathView.strokePaint.setMaskFilter(new BlurMaskFilter(
                    value / 2, BlurMaskFilter.Blur.NORMAL));
        }

        activity.maskPathView.maskCanvas.drawPath(activity.maskPathView.path,
                activity.maskPathView.strokePaint);
        activity.maskPathView.invalidate();
    }
}
