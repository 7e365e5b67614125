package com.garreza.cam.technology.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Image view of the stretch tool. Tasks posted here run in order on the render queue; with render
 * set, the image handler re-processes its filters (the deform mesh) and the view is redrawn after
 * the task. Seek tasks are dropped while one is still pending, so a
 * fast slider does not pile them up.
 */
public class ImageHandleGLSurfaceView extends ImageGLSurfaceView {

    public int pendingSeekTasks;

    public ImageHandleGLSurfaceView(Context context) {
        super(context);
    }

    public ImageHandleGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void postHandleTask(final boolean render, final Runnable task) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (render) {
                    renderFiltered();
                }
            }
        });
    }

    public void postSeekTask(final boolean render, final Runnable task) {
        if (pendingSeekTasks > 0) {
            return;
        }
        pendingSeekTasks++;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                pendingSeekTasks--;
                task.run();
                if (render) {
                    renderFiltered();
                }
            }
        });
    }

    /** Runs the handler's filters again on the image, then redraws. */
    public void renderFiltered() {
        CGEImageHandler handler = getImageHandler();
        handler.revertImage();
        handler.processFilters();
        requestRender();
    }
}
