/*
 * Turns intensity seek bar changes into deform restores on the surface view. A task is posted for
 * every progress change, whether or not the user made it, and the task calls restoreWithIntensity
 * with the progress divided by 100. Nothing is posted while intensityEnabled is false, which
 * ModeSelectListener sets for its last menu entry.
 */
package stretch.listener;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * handler of intensity seek bar event
 */
public class IntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StretchActivity activity;

    public IntensitySeekListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        CGEDeformFilterWrapper wrapper = activity.deformWrapper;
        if (wrapper != null && activity.intensityEnabled) {
            activity.surfaceView.postSeekTask(true, new Runnable() {
                @Override
                public void run() {
                    // Read again inside the task because deformWrapper may change between posting
                    // and running.
                    CGEDeformFilterWrapper current = IntensitySeekListener.this.activity.deformWrapper;
                    if (current != null) {
                        // For example, a progress of 35 becomes 0.35f.
                        current.restoreWithIntensity((float) progress / 100.0F);
                    }

                }
            });
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
