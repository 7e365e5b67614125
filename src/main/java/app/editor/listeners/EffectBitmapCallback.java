package app.editor.listeners;

import android.graphics.Bitmap;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

import org.wysaid.view.ImageGLSurfaceView;

public final class EffectBitmapCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final EffectFragment fragment;

    @Override
    public final void get(Bitmap bitmap) {
        EffectFragment effectFragment = this.fragment;
        EffectSaveRunnable saveImageTask = new EffectSaveRunnable(effectFragment, bitmap);
        // When getActivity() returns null, the bitmap is dropped without saving. Otherwise the save runs on
        // the UI thread.
        if (effectFragment.getActivity() != null) {
            effectFragment.getActivity().runOnUiThread(saveImageTask);
        }
    }

    public EffectBitmapCallback(EffectFragment effectFragment) {
        this.fragment = effectFragment;
    }
}
