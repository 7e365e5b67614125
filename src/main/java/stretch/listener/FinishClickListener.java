/*
 * Click listener that ends the StretchActivity it was given on every click. Unlike
 * BitmapSaveCallback's save path, it sets no result before calling finish.
 */
package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

/**
 * finish icon listener
 */
public final class FinishClickListener implements View.OnClickListener {
    public final StretchActivity activity;

    public FinishClickListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
