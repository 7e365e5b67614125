package stretch.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * 保存结果图片的回调：写入临时文件后返回结果并关闭页面
 */
public class BitmapSaveCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final StretchActivity activity;

    public BitmapSaveCallback(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(Bitmap bitmap) {
        try {
            // The file "temp" in app storage is overwritten on each save.
            OutputStream os = activity.openFileOutput("temp", Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();

            final Intent intent = new Intent();
            // The intent is empty, so the image exists only in the file.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            activity.runOnUiThread(this::saveFailed);
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(this::saveFailed);
        }

    }

    /** A failed write brings the tools back so the user can save again. */
    private void saveFailed() {
        activity.loadingView.setVisibility(View.GONE);
        activity.toolLayout.setVisibility(View.VISIBLE);
    }
}
