/*
 * Builds the loader once per activity and holds its parts for HideLoadingRunnable, which reads
 * dialog and loadingView to take it down.
 */
package com.garreza.cam.technology.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loader: a full-screen, non-cancelable, transparent dialog holding a spinner.
 */
public class ProgressHelper {

    public Dialog dialog;
    public View loadingView;
    public Handler handler;

    public ProgressHelper(Activity activity) {
        // Work posted to this handler runs on the UI thread, whatever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        loadingView = new ProgressBar(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(loadingView);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            // MATCH_PARENT on both sides makes the dialog window cover the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
