/*
 * Loads the image from the private file "temp", shows it in a GL surface view and keeps a plain
 * copy in an image view for before/after comparison. Once the GL surface exists, PreviewLoader
 * creates the native deform mesh on the surface's task queue, attaches it as the image filter and
 * then clears the loading state on the UI thread. Each touch move is mapped from view to image
 * pixels and queued as one deform or restore call; lifting the finger queues a step marker for
 * undo. Until the mesh exists, and in reset mode, touches do nothing, and onDestroy releases the
 * mesh.
 */
package com.garreza.cam.technology.app.editor.feature.stretch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.widget.ImageHandleGLSurfaceView;

import java.io.InputStream;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

import stretch.listener.FinishClickListener;
import stretch.listener.ActivityRefreshTask;
import stretch.listener.IntensitySeekListener;
import stretch.listener.MeshToggleClickListener;
import stretch.listener.ModeSelectListener;
import stretch.listener.PreviewBringToFrontTask;
import stretch.listener.RedoClickListener;
import stretch.listener.RenderClickListener;
import stretch.listener.UndoClickListener;

/**
 * Liquify tool. The image comes in through the private file "temp" (written by the editor's
 * ActionTask) and goes back through the same file with RESULT_OK (request 999).
 * touchMode 4 deforms with deformMode, 1 restores under the finger, 3 means the mesh was reset.
 */
public class StretchActivity extends AppCompatActivity {

    public enum DeformMode {
        Forward, Bloat, Wrinkle
    }

    /**
     * Null until PreviewLoader's task sets it, and again after onDestroy; touch handling and every
     * queued task check it first.
     */
    public CGEDeformFilterWrapper deformWrapper;
    /**
     * Set once a stroke has ended.
     */
    public boolean intensityEnabled;
    public boolean meshShown;
    public ImageHandleGLSurfaceView surfaceView;
    public int touchMode = 4;
    public DeformMode deformMode = DeformMode.Forward;
    public View restoreLayout;
    public View deformLayout;
    public View toolLayout;
    public View loadingView;
    public ImageView previewView;
    public Bitmap sourceBitmap;
    public SeekBar radiusSeekBar;
    public SeekBar intensitySeekBar;
    public ModeSelectListener modeSelectListener;
    public StretchActivityHandler handler;
    /** brush radius in image pixels and deform strength per move */
    public float brushRadius;
    /**
     * Bloat and wrinkle use a tenth of this value, so the default 0.5 becomes 0.05 for them.
     */
    public float deformIntensity = 0.5f;
    /**
     * Last touch point in image pixels; a forward deform runs from here to the new point.
     */
    public float lastX;
    public float lastY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stretch);
        handler = new StretchActivityHandler(this);
        try {
            InputStream is = openFileInput("temp");
            sourceBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed read leaves the bitmap null, and the screen closes before any view is set up.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        surfaceView = findViewById(R.id.stretchSurfaceView);
        previewView = findViewById(R.id.stretchPreview);
        restoreLayout = findViewById(R.id.stretchRestoreLayout);
        deformLayout = findViewById(R.id.stretchDeformLayout);
        toolLayout = findViewById(R.id.stretchToolLayout);
        loadingView = findViewById(R.id.stretchLoading);
        radiusSeekBar = findViewById(R.id.stretchRadiusSeekBar);
        intensitySeekBar = findViewById(R.id.stretchIntensitySeekBar);
        previewView.setImageBitmap(sourceBitmap);
        // Hidden until the compare button is pressed.
        previewView.setVisibility(View.INVISIBLE);
        // Visible until LoadingDoneTask runs after the mesh is ready.
        loadingView.setVisibility(View.VISIBLE);
        // For an 800 by 1200 image this gives 100 pixels.
        brushRadius = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 8.0f;

        modeSelectListener = new ModeSelectListener(this);
        int[] modeButtons = {R.id.stretchForward, R.id.stretchBloat, R.id.stretchWrinkle, R.id.stretchRestore,
                R.id.stretchReset};
        // The button's index in the array goes to ModeSelectListener: 0 forward, 1 bloat, 2
        // wrinkle, 3 restore, 4 reset.
        for (int i = 0; i < modeButtons.length; i++) {
            final int position = i;
            findViewById(modeButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modeSelectListener.onItemClick(position);
                }
            });
        }
        // Starts in the first mode, as if the first button had been tapped.
        modeSelectListener.onItemClick(0);

        intensitySeekBar.setMax(100);
        intensitySeekBar.setOnSeekBarChangeListener(new IntensitySeekListener(this));
        radiusSeekBar.setMax(100);
        // Set before the listener is attached, so no callback fires and the radius keeps its 1/8
        // start value until the slider moves.
        radiusSeekBar.setProgress(50);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0..100 -> 1/32 .. 1/4 of the shorter image side
                float side = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
                // With a shorter side of 800: progress 0 gives 25, 50 gives 112.5 and 100 gives
                // 200 pixels.
                brushRadius = side / 32.0f + side * (7.0f / 32.0f) * progress / 100.0f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.stretchUndo).setOnClickListener(new UndoClickListener(this));
        findViewById(R.id.stretchRedo).setOnClickListener(new RedoClickListener(this));
        findViewById(R.id.stretchMesh).setOnClickListener(new MeshToggleClickListener(this));
        findViewById(R.id.stretchSave).setOnClickListener(new RenderClickListener(this));
        findViewById(R.id.stretchClose).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.stretchCompare).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    previewView.setVisibility(View.VISIBLE);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    previewView.setVisibility(View.INVISIBLE);
                }
                // Returning true on ACTION_DOWN is what makes Android deliver the later UP or
                // CANCEL, which hides the preview again.
                return true;
            }
        });
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onSurfaceTouch(event);
            }
        });
        // Mesh setup waits until the GL surface exists.
        surfaceView.setSurfaceCreatedCallback(new PreviewLoader(this));
    }

    /** View point -> image pixel, through the centred aspect fit the view draws with. */
    public float[] toImagePoint(float x, float y) {
        float w = sourceBitmap.getWidth();
        float h = sourceBitmap.getHeight();
        // Example: a 1080 by 1920 view and an 800 by 1200 image give scale min(1.35, 1.6) = 1.35,
        // left 0 and top 150, so touch (540,960) maps to image point (400,600).
        float scale = Math.min(surfaceView.getWidth() / w, surfaceView.getHeight() / h);
        // Before layout the view size is 0, which would make scale 0 and the division below fail;
        // 1 is used instead.
        if (scale <= 0) {
            scale = 1;
        }
        float left = (surfaceView.getWidth() - w * scale) / 2.0f;
        float top = (surfaceView.getHeight() - h * scale) / 2.0f;
        return new float[]{(x - left) / scale, (y - top) / scale};
    }

    public boolean onSurfaceTouch(MotionEvent event) {
        // The event is still consumed, so the gesture keeps arriving even while ignored.
        if (deformWrapper == null || touchMode == 3) {
            return true;
        }
        final float[] p = toImagePoint(event.getX(), event.getY());
        final float w = sourceBitmap.getWidth();
        final float h = sourceBitmap.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = p[0];
                lastY = p[1];
                break;
            case MotionEvent.ACTION_MOVE:
                // Everything the task needs is copied now, because it runs later on the surface's
                // queue while lastX, lastY, the radius and the modes may have changed.
                final float startX = lastX;
                final float startY = lastY;
                final float radius = brushRadius;
                final int mode = touchMode;
                final DeformMode deform = deformMode;
                surfaceView.postHandleTask(true, new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy may release the mesh between queuing and running.
                        if (deformWrapper == null) {
                            return;
                        }
                        // Restore mode ignores the deform type and works only at the current
                        // point.
                        if (mode == 1) {
                            deformWrapper.restoreWithPoint(p[0], p[1], w, h, radius, deformIntensity);
                        } else if (deform == DeformMode.Forward) {
                            // Forward drags pixels along the segment from the previous point to
                            // this one; bloat and wrinkle use only the current point.
                            deformWrapper.forwardDeform(startX, startY, p[0], p[1], w, h, radius, deformIntensity);
                        } else if (deform == DeformMode.Bloat) {
                            deformWrapper.bloatDeform(p[0], p[1], w, h, radius, deformIntensity / 10.0f);
                        } else {
                            deformWrapper.wrinkleDeform(p[0], p[1], w, h, radius, deformIntensity / 10.0f);
                        }
                    }
                });
                // Updated after queuing, so the next move starts its segment here.
                lastX = p[0];
                lastY = p[1];
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // One step marker is queued per stroke, after all of that stroke's move tasks, so
                // undo and redo work stroke by stroke.
                surfaceView.postHandleTask(false, new Runnable() {
                    @Override
                    public void run() {
                        if (deformWrapper != null) {
                            deformWrapper.pushDeformStep();
                        }
                    }
                });
                // after a stroke the intensity slider fades the deformation (0 = as drawn, 100 = original)
                intensitySeekBar.setProgress(0);
                // Set together with the slider reset, after the step marker is queued.
                intensityEnabled = true;
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Frees the native mesh; nulling it makes any task still queued skip its work.
        if (deformWrapper != null) {
            deformWrapper.release();
            deformWrapper = null;
        }
        super.onDestroy();
    }

    /** Handler on the UI thread of this activity. */
    public static class StretchActivityHandler extends Handler {
        public final StretchActivity activity;

        public StretchActivityHandler(StretchActivity activity) {
            // Bound to the main looper, so posted tasks run on the UI thread whichever thread
            // posts them.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        public void refresh() {
            // The refresh runs as a posted task on the UI thread, not inside the caller.
            post(new ActivityRefreshTask(this));
        }
    }

    /**
     * Runs once the image view is ready: gives it the image, builds the deform mesh, then lets the
     * owner finish the screen.
     */
    public static class PreviewLoader implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
        public final StretchActivity activity;

        public PreviewLoader(StretchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void surfaceCreatedOK() {
            // The image goes to the surface first; the mesh is then built in a queued task on the
            // surface.
            activity.surfaceView.setImageBitmap(activity.sourceBitmap);
            activity.surfaceView.postHandleTask(true, new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = activity.sourceBitmap;
                    CGEDeformFilterWrapper wrapper = CGEDeformFilterWrapper.create(bmp.getWidth(), bmp.getHeight(), 10.0f);
                    // Keeps up to 200 undo steps.
                    wrapper.setUndoSteps(200);
                    CGEImageHandler handler = activity.surfaceView.getImageHandler();
                    // The native filter is attached by address and applied once, so the mesh is in
                    // effect before any touch.
                    handler.setFilterWithAddres(wrapper.getNativeAddress());
                    handler.processFilters();
                    // Published only after it is attached, so touches are ignored until the filter
                    // is live.
                    activity.deformWrapper = wrapper;
                    // The task runs on the surface's queue; view changes are posted to the
                    // main-looper handler.
                    activity.handler.post(new LoadingDoneTask(PreviewLoader.this));
                }
            });
        }

        /** Ends the loading state and raises the preview above the image view. */
        public static class LoadingDoneTask implements Runnable {
            public final PreviewLoader parent;

            public LoadingDoneTask(PreviewLoader parent) {
                this.parent = parent;
            }

            @Override
            public void run() {
                // Runs on the UI thread through the activity's handler.
                parent.activity.loadingView.setVisibility(View.GONE);
                // Posted again through previewView, so the raise runs in a later pass of the UI
                // queue, after the loading view is gone.
                parent.activity.previewView.post(new PreviewBringToFrontTask(this));
            }
        }
    }
}
