/*
 * Writes a bitmap as PNG on a background thread and then acts on the cut activity's actionType.
 * Depending on that value it returns a result, opens the editor, opens an image picker or reports
 * the save. onPreExecute swaps the save button for a progress indicator, and doInBackground
 * compresses the first bitmap and returns a path, or null on failure. onPostExecute either shows
 * the save button again with an error toast, or carries out the action for that value.
 */
package app.editor.cut.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

import common.utils.app.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {
    public final CutActivity activity;

    public SaveBitmapTask(CutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        activity.findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
        activity.saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public String doInBackground(Bitmap... bitmaps) {
        FileOutputStream stream = null;
        File f = null;
        // Remains empty unless actionType is -5; the private temp file's path is never returned.
        // A failed write returns null.
        String strFileName = "";
        try {
            // -5 saves into the public save folder, everything else into a private temp file
            if (activity.actionType != -5) {
                // This is a private app file named "temp", and MODE_PRIVATE replaces whatever an
                // earlier save left there.
                stream = activity.openFileOutput("temp", Context.MODE_PRIVATE);
            } else {
                // The millisecond timestamp gives each save in the public folder its own name.
                strFileName = Environment.getExternalStorageDirectory().toString() + "/" + activity.getString(R.string.save_folder) + "/" + String.valueOf(System.currentTimeMillis()) + ".png";
                f = new File(strFileName);
                // If the folder cannot be created, opening the stream throws. The catch below then
                // turns that into a null result.
                f.getParentFile().mkdirs();
                stream = new FileOutputStream(f);
            }

            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            // Nothing was saved: null keeps the screen open in onPostExecute.
            try {
                if (stream != null) stream.close();
            } catch (Exception ignored) {
            }
            return null;
        }
        return strFileName;
    }

    @Override
    public void onPostExecute(String filePath) {
        super.onPostExecute(filePath);

        if (filePath == null) {
            activity.findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);
            activity.saveButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
        // -2 returns RESULT_OK with an intent that carries no data, then closes.
        if (activity.actionType == -2) {
            Intent i = new Intent();
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else if (activity.actionType == -3) {
            int maxSize = AppUtils.toPixels(1, 1500.0F);
            Intent mIntent = new Intent(
                    activity.getApplicationContext(),
                    EditActivity.class);
            mIntent.putExtra("selectedImagePath", filePath);
            mIntent.putExtra("MAX_SIZE", maxSize);
            mIntent.putExtra("selectedFrameRes", 0);
            mIntent.putExtra("selectedFrameType", 0);
            mIntent.putExtra("fromFrame", -3);
            activity.startActivity(mIntent);
            activity.finish();
        } else if (activity.actionType == -4) {
            Intent selectpic = new Intent();
            selectpic.setType("image/*");
            selectpic
                    .setAction(Intent.ACTION_GET_CONTENT);

            try {
                activity.startActivityForResult(
                        Intent.createChooser(selectpic,
                                "Select Picture"),
                        999);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.save_image_lib_no_gallery),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (activity.actionType == 999) {
            // 999 returns the path string in the "bitmap" extra and closes.
            Intent i = new Intent();
            i.putExtra("bitmap", filePath);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            // Any other value, including -5, reports the save through onImageSaved before closing.
            activity.onImageSaved();
            activity.finish();
        }
    }
}
