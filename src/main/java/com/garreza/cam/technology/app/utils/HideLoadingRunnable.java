package com.garreza.cam.technology.app.utils;

import android.view.View;

/**
 * Takes the loader down, if it is up.
 */
public class HideLoadingRunnable implements Runnable {

    public final ProgressHelper helper;

    public HideLoadingRunnable(ProgressHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.dialog != null && helper.dialog.isShowing()) {
            try {
                helper.dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
        }
        if (helper.loadingView != null) {
            helper.loadingView.setVisibility(View.GONE);
        }
    }
}
