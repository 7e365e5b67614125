package gl.task;

import com.garreza.cam.technology.app.widget.ImageHandleGLSurfaceView;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Reads the rendered image of the view on its render queue and hands it to the callback.
 */
public class BitmapResultTask implements Runnable {
    public final ImageHandleGLSurfaceView surfaceView;
    public final ImageGLSurfaceView.QueryResultBitmapCallback callback;

    public BitmapResultTask(ImageHandleGLSurfaceView surfaceView, ImageGLSurfaceView.QueryResultBitmapCallback callback) {
        this.surfaceView = surfaceView;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.get(surfaceView.getResultImage());
    }
}
