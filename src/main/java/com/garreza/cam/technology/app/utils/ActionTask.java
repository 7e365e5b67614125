package com.garreza.cam.technology.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.FileOutputStream;

/**
 * Writes the given bitmap as a PNG to the private file "temp" off the UI thread, then reports
 * onSuccess or onFailure on the UI thread. The crop, clone, stretch and slim-body screens read
 * their image from that file.
 */
public abstract class ActionTask extends AsyncTask<Bitmap, Void, Boolean> {

    public final Activity activity;

    public ActionTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess();

    public abstract void onFailure();

    @Override
    protected Boolean doInBackground(Bitmap... bitmaps) {
        if (bitmaps.length == 0 || bitmaps[0] == null || bitmaps[0].isRecycled()) {
            return false;
        }
        try (FileOutputStream out = activity.openFileOutput("temp", Context.MODE_PRIVATE)) {
            return bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success != null && success) {
            onSuccess();
        } else {
            onFailure();
        }
    }
}
