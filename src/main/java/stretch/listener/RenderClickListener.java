package stretch.listener;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;
import com.garreza.cam.technology.app.widget.ImageHandleGLSurfaceView;

import gl.task.BitmapResultTask;

/**
 * 保存按键：读取结果图片并交给BitmapSaveCallback
 */
public final class RenderClickListener implements View.OnClickListener{
    public final StretchActivity activity;

    public RenderClickListener(StretchActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        // Tools are hidden and loading is shown before the read is queued; BitmapSaveCallback
        // restores them only when the write fails.
        activity.toolLayout.setVisibility(View.INVISIBLE);
        activity.loadingView.setVisibility(View.VISIBLE);
        ImageHandleGLSurfaceView surfaceView = activity.surfaceView;
        BitmapSaveCallback callback = new BitmapSaveCallback(activity);
                // queueEvent runs the task on the GL render thread, where the surface's pixels can
                // be read.
                surfaceView.queueEvent(new BitmapResultTask(surfaceView, callback));
    }
}
