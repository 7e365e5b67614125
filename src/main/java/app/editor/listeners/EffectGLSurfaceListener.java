/*
 * Sets up the effect fragment's GL image view once its surface exists: the surface is drawn on top
 * with an RGBA_8888 pixel format, renders only when asked, shows the source bitmap, and starts
 * with the filter config of the first listed effect.
 */
package app.editor.listeners;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

import com.garreza.cam.technology.app.utils.StorageConfig;

import org.wysaid.view.ImageGLSurfaceView;

public class EffectGLSurfaceListener implements ImageGLSurfaceView.OnSurfaceCreatedCallback {

    public final EffectFragment fragment;

    public EffectGLSurfaceListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreatedOK() {

        this.fragment.mImageGLView.setZOrderOnTop(true);
        this.fragment.mImageGLView.getHolder().setFormat(PixelFormat.RGBA_8888);
        this.fragment.mImageGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The bitmap is set before any filter, and filterConfigIndexes must be non-empty with its
        // first entry inside FILTER_CONFIGS for the next step.
        this.fragment.mImageGLView.setImageBitmap(this.fragment.sourceBitmap);
        // start with the config of the first listed effect
        this.fragment.currentConfig = StorageConfig.FILTER_CONFIGS[this.fragment.filterConfigIndexes.get(0).intValue()];

        this.fragment.mImageGLView.setFilterWithConfig(this.fragment.currentConfig);
    }
}
