// Stand-in for org.wysaid.view.ImageGLSurfaceView of android-gpuimage-plus (wysaid, "CGE"): an OpenGL
// image view with filters, not served here. Plain stand-in: no GL thread; queued events run on the UI
// thread, the view draws its image fitted on a plain Canvas, and the result handed back is the image
// it was given.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends GLSurfaceView {

    public interface OnSurfaceCreatedCallback {
        void surfaceCreatedOK();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public Bitmap imageBitmap;
    public final CGEImageHandler imageHandler = new CGEImageHandler();
    public String filterConfig;
    public float filterIntensity = 1.0f;
    public int renderMode = RENDERMODE_CONTINUOUSLY;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageGLSurfaceView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The callback runs once the view is attached (when GL would be ready). */
    public void setSurfaceCreatedCallback(final OnSurfaceCreatedCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.surfaceCreatedOK();
                }
            });
        }
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public void setImageBitmap(Bitmap bmp) {
        imageBitmap = bmp;
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        invalidate();
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        invalidate();
    }

    /** Hands back (on the UI thread) a copy of the image this view was given. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                callback.get(getResultImage());
            }
        });
    }

    /** The image as the renderer would give it back: here the given image, copied. */
    public Bitmap getResultImage() {
        if (imageBitmap == null) {
            return null;
        }
        return imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    @Override
    public void requestRender() {
        postInvalidate();
    }

    @Override
    public void queueEvent(Runnable r) {
        post(r);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void release() {
    }

    // no GL thread: the holder callbacks have nothing to start or stop
    @Override
    public void surfaceCreated(android.view.SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(android.view.SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(android.view.SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(android.view.SurfaceHolder holder) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bmp = imageBitmap;
        if (bmp == null || bmp.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bmp, m, paint);
    }
}
