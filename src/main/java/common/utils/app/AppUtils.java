package common.utils.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Static helpers shared by the home screen and the editor (the app's merged statics).
 */
public class AppUtils {

    /** Nothing in the app turns ads off, so they are always on. */
    public static boolean isAdEnabled() {
        return true;
    }

    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Storage permission for writing results; none is needed or grantable from API 29. */
    public static boolean hasStoragePermission(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /** May a tool's result be committed to the editor? */
    public static boolean canCommit(Activity activity) {
        return isActive(activity) && hasStoragePermission(activity);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void tintSeekBar(Context context, SeekBar seekBar, int progressColorRes, int thumbColorRes) {
        seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, progressColorRes), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(ContextCompat.getColor(context, thumbColorRes), PorterDuff.Mode.SRC_IN);
    }

    /** Scales bitmap to fit inside width x height, keeping its ratio, and centres it. */
    public static Matrix createFitMatrix(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /** Scales bitmap to cover bounds, keeping its ratio, and centres it. */
    public static Matrix createFillMatrix(Rect bounds, Bitmap bitmap) {
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f,
                bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f);
        return matrix;
    }

    public static float getMatrixScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The shorter side of view, in pixels. */
    public static float getViewSize(View view) {
        return Math.min(view.getWidth(), view.getHeight());
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showConfirmDialog(Activity activity, String title, String message, String positiveText,
                                         boolean cancelable, boolean showCancel, DialogInterface.OnClickListener onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, onPositive);
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The camera's capture file, in a folder the FileProvider shares. */
    public static File getCaptureFile(String fileName, Context context) {
        File dir = new File(context.getCacheDir(), "camera");
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static Uri getFileUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)
                : Uri.fromFile(file);
    }

    public static int toPixels(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
    /**
     * Reads a step snapshot from the private file fileName off the UI thread, then hands it (or
     * null) to callback on the UI thread as onHistoryBitmap(bitmap, fromStep, toStep).
     */
    public static void loadHistoryBitmap(final int fromStep, final int toStep, final String fileName,
            final app.velnevia.history.HistoryBitmapCallback callback, final Context context) {
        final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    java.io.InputStream is = context.openFileInput(fileName);
                    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                    options.inMutable = true;
                    bitmap = android.graphics.BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHistoryBitmap(result, fromStep, toStep);
                    }
                });
            }
        }).start();
    }

    /**
     * Decodes the image file at path, halving it while its longer side exceeds maxSide, as a
     * mutable ARGB_8888 bitmap; null when it cannot be read.
     */
    public static Bitmap loadScaledBitmap(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (!bitmap.isMutable() || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }

    /**
     * The entries directly inside the asset folder path (files and sub-folders), as Android lists
     * them; a host that lists every file below the folder gives the same answer through this.
     */
    public static String[] listAssetFolder(Context context, String path) throws java.io.IOException {
        java.util.LinkedHashSet<String> entries = new java.util.LinkedHashSet<>();
        for (String name : context.getAssets().list(path)) {
            entries.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return entries.toArray(new String[0]);
    }
}
