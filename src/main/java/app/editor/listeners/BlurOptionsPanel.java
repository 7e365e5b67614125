/*
 * The count label follows the slider on every change, while the owner hears only the final value,
 * through BlurChangeListener, when the drag ends.
 */
package app.editor.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Feather panel of the cut tool: one slider (0..100). The value is applied when the slider is
 * released.
 */
public class BlurOptionsPanel extends Fragment {
    public View rootView;
    public SeekBar blurSeekBar;
    public TextView blurCount;
    /**
     * The owner assigns this field; if it is still null when a drag ends, that value is dropped.
     */
    public BlurChangeListener listener;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.cut_blur_panel, viewGroup, false);
        blurSeekBar = rootView.findViewById(R.id.seekbar_blur_cut);
        blurCount = rootView.findViewById(R.id.tvBlurCount);
        // The max is set before the label is filled, so the label shows the starting progress.
        blurSeekBar.setMax(100);
        blurCount.setText(String.valueOf(blurSeekBar.getProgress()));
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for changes from code as well as from touch, so the label always
                // matches the bar.
                blurCount.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onBlurApplied(seekBar.getProgress());
                }
            }
        });
        return rootView;
    }

    public interface BlurChangeListener {
        void onBlurApplied(int value);
    }
}
