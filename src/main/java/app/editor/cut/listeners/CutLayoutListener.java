package app.editor.cut.listeners;

import android.view.ViewTreeObserver;

import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

import app.ads.helper.ViewHelper;

public class CutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CutActivity activity;

    public CutLayoutListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires many times; isFirstLayout limits this to one run, after header and
        // footer heights are known.
        if (activity.maskPathView != null && activity.isFirstLayout) {
            float f = activity.screenWidth;

            // Scale fits the whole image into the screen width and the height between header and
            // footer.
            activity.scale = Math.min(((float) (activity.screenHeight - (activity.headerView.getHeight() + activity.footerView.getHeight()))) / ((float) activity.imageHeight), f / ((float) activity.imageWidth));
            activity.offsetX = ViewHelper.computeRatioOffset(activity.imageWidth, activity.scale, f, 2.0f);

            // Centres the scaled image between header and footer. Example: screen 2000, bars
            // 200+300, image 1000 at scale 1 -> (1500-1000)/2 = 250.
            activity.offsetY = ((float) (activity.screenHeight - (activity.headerView.getHeight() + activity.footerView.getHeight()))) - ((float) activity.imageHeight) * activity.scale;
            activity.offsetY = activity.offsetY / 2.0f;

            activity.applyLayout();
            activity.isFirstLayout = false;
        }
    }
}
